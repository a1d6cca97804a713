/*
 * Handles a dialog button press by dismissing the dialog and starting GoogleSignInActivity, using
 * the owning EduForumAnswerActivity as the Intent's context.
 */
package com.valrelix;

import android.content.DialogInterface;
import android.content.Intent;

class ForumLoginDialogListener implements DialogInterface.OnClickListener {
    final EduForumAnswerActivity activity;

    ForumLoginDialogListener(EduForumAnswerActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(this.activity, GoogleSignInActivity.class);
        this.activity.startActivity(intent);
    }
}
