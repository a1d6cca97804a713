/*
 * Dialog button handler, kept with an EduForumActivity, that closes the dialog it belongs to by
 * dismissing and then cancelling it.
 */
package com.valrelix;

import android.content.DialogInterface;

class DialogDismissListener4 implements DialogInterface.OnClickListener {
    final EduForumActivity activity;

    DialogDismissListener4(EduForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        dialog.cancel();
    }
}
