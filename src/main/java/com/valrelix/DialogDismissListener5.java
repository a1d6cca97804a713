/*
 * Closes the dialog when any of its buttons is clicked, whatever button index is passed in.
 */
package com.valrelix;

import android.content.DialogInterface;

class DialogDismissListener5 implements DialogInterface.OnClickListener {
    final  EduForumAnswerActivity activity;

    DialogDismissListener5(EduForumAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
