/*
 * Click handler that closes its dialog, set as the negative "No" choice of the level-unlock
 * dialog.
 */
package melneLor;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final LevelItemClickListener owner;

    DismissDialogListener(LevelItemClickListener clickListener) {
        owner = clickListener;
    }

    @Override
    public void onClick(DialogInterface d, int i) {
        d.dismiss();
    }
}
