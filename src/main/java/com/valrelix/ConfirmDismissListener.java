package com.valrelix;

import android.content.DialogInterface;

/**
 * Only closes the dialog; no request or activity change follows from this click.
 */
class ConfirmDismissListener implements DialogInterface.OnClickListener {

    // Reference to the hosting Activity
    final EduForumAskQuestion activity;

    // Constructor to receive the Activity
    ConfirmDismissListener(EduForumAskQuestion activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Simply dismiss the dialog
        dialog.dismiss();
    }
}
