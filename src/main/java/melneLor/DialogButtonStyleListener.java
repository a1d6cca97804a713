package melneLor;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * Once the dialog is shown, gives both buttons the fragment's typeface and text size 20.
 */
class DialogButtonStyleListener implements DialogInterface.OnShowListener {

    final LevelClickListener owner;

    DialogButtonStyleListener(LevelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The cast assumes this listener is attached only to an androidx AlertDialog; any other
        // dialog throws ClassCastException.
        AlertDialog dialogg = (AlertDialog) dialog;
        Button nbutton = dialogg.getButton(AlertDialog.BUTTON_POSITIVE);
        nbutton.setTypeface(owner.fragment.typeface);
        Button nbutton2 = dialogg.getButton(AlertDialog.BUTTON_NEGATIVE);
        nbutton2.setTypeface(owner.fragment.typeface);
        nbutton.setTextSize(20);
        nbutton2.setTextSize(20);
    }
}
