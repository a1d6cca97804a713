/*
 * Handles a dialog button in EduForumAskQuestion by dismissing the dialog and then opening
 * GoogleSignInActivity from that activity.
 */
package com.valrelix;

import android.content.DialogInterface;
import android.content.Intent;

class AskQuestionSignInDialogListener implements DialogInterface.OnClickListener {

    // Hosting activity
    final EduForumAskQuestion owner;

    // Constructor to receive the Activity instance
    AskQuestionSignInDialogListener(EduForumAskQuestion owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The hosting activity is the Context for this explicit intent and also starts it.
        Intent intent = new Intent(owner, GoogleSignInActivity.class);
        owner.startActivity(intent);
    }
}
