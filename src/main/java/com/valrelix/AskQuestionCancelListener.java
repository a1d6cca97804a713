package com.valrelix;

import android.content.DialogInterface;

/**
 * Cancel action: only the dialog closes; the activity and its input are left as they are.
 */
class AskQuestionCancelListener implements DialogInterface.OnClickListener {

    // Reference to the hosting Activity
    final EduForumAskQuestion activity;

    // Constructor to receive the Activity
    AskQuestionCancelListener(EduForumAskQuestion activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Simply dismiss the dialog
        dialog.dismiss();
    }
}
