/*
 * Styles both buttons of an AlertDialog when it appears, giving each the level's Lohit font and
 * 20sp text. The dialog passed in must be an androidx AlertDialog, or the casts fail.
 */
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
     * The dialog's buttons exist only once it is shown, so they are styled here.
     */
    @Override
    public void onShow(final DialogInterface dialog) {
        // getButton returns null for a button that was never set, so both the positive and
        // negative buttons must be added before the dialog is shown.
        final Button positiveButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTypeface(listener.level.lohitFont);
        final Button negativeButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTypeface(listener.level.lohitFont);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(20.0f);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(20.0f);
    }
}
