/*
 * Dialog button handler that dismisses the dialog, then finishes the activity reached through the
 * BackupScoreTask it was built with.
 */
package com.valrelix;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final GoogleSignInActivity.BackupScoreTask callback;

    ExitDialogClickListener(GoogleSignInActivity.BackupScoreTask callback) {
        this.callback = callback;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.callback.activity.finish();
    }
}
