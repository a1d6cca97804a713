/*
 * Runs when a dialog is shown and gives both of its buttons the owner fragment's typeface and a
 * text size of 20.
 */
package melneLor;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

class DialogButtonStyleListener implements DialogInterface.OnShowListener {

    final LevelClickListener owner;

    DialogButtonStyleListener(LevelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The cast requires an androidx AlertDialog. Its buttons exist only once it is shown,
        // which is why this runs in onShow.
        AlertDialog alertDialog = (AlertDialog) dialog;
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setTypeface(owner.fragment.typeface);
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setTypeface(owner.fragment.typeface);
        positiveButton.setTextSize(20);
        negativeButton.setTextSize(20);
    }
}
