/*
 * Dialog button handler for ForumCommentAdapter dialogs that only dismisses the dialog; the stored
 * adapter is never read.
 */
package com.valrelix;

import android.content.DialogInterface;

class ForumCancelDialogListener implements DialogInterface.OnClickListener {
    final ForumCommentAdapter owner;

    ForumCancelDialogListener(ForumCommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
