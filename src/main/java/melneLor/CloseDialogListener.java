/*
 * Dialog click handler that only dismisses the clicked dialog; the owner reference is stored but
 * not used here.
 */
package melneLor;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

    final LevelClickListener owner;

    CloseDialogListener(LevelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
