package com.valrelix;

import android.content.DialogInterface;

/**
 * Closes the dialog without touching the activity or any text already entered.
 */
class AskQuestionDismissListener implements DialogInterface.OnClickListener {

    // Reference to the hosting Activity
    final EduForumAskQuestion activity;

    // Constructor to receive the Activity
    AskQuestionDismissListener(EduForumAskQuestion activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
