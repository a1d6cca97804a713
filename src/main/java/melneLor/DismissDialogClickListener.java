/*
 * Closes the dialog it is set on and does nothing else; which button was pressed is not checked.
 */
package melneLor;

import android.content.DialogInterface;

/**
 * No of the sign-in prompt on the level list: only closes the prompt; the level is not opened.
 */
class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final LevelItemClickListener owner;

    DismissDialogClickListener(LevelItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
