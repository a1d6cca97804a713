/*
 * Dismisses the dialog whose button was pressed; it serves as the No choice of the level unlock
 * dialog.
 */
package melneLor;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final UnlockLevelClickListener listener;

    DismissDialogListener3(final UnlockLevelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
    }
}
