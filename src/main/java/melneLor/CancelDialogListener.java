/*
 * Dialog button handler that only dismisses the dialog it belongs to, leaving the activity and its
 * state untouched.
 */
package melneLor;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final QuizMainActivity activity;

    CancelDialogListener(QuizMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
