package melneLor;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

class DialogStyleListener implements DialogInterface.OnShowListener {
    final UnlockLevelClickListener listener;

    DialogStyleListener(final UnlockLevelClickListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog's buttons exist only once it is shown, so they are styled here. -1 is the
     * positive button and -2 the negative one.
     */
    @Override
    public void onShow(final DialogInterface dialog) {
        final Button pbutton = ((AlertDialog) dialog).getButton(-1);
        pbutton.setTypeface(listener.level.lohitFont);
        final Button nbutton = ((AlertDialog) dialog).getButton(-2);
        nbutton.setTypeface(listener.level.lohitFont);
        ((AlertDialog) dialog).getButton(-1).setTextSize(20.0f);
        ((AlertDialog) dialog).getButton(-2).setTextSize(20.0f);
    }
}
