/*
 * Applies the level-list fragment's typeface and a text size of 20 to both buttons of the unlock
 * dialog. This runs when the dialog is shown, because AlertDialog.getButton only returns buttons
 * once the dialog is created.
 */
package melneLor;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

class DialogTypefaceListener implements DialogInterface.OnShowListener {
    final LevelItemClickListener owner;

    DialogTypefaceListener(LevelItemClickListener clickListener) {
        owner = clickListener;
    }


    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The cast holds because the dialog is built as an androidx AlertDialog.
        AlertDialog dialog = (AlertDialog) dialogInterface;
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        positiveButton.setTypeface(owner.owner.typeface);
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTypeface(owner.owner.typeface);

        // setTextSize with a single float uses scaled-pixel units.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(20);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(20);
    }
}
