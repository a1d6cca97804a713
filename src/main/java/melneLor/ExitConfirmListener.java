/*
 * Dialog button handler that closes the quiz main activity with finish and then dismisses the
 * dialog.
 */
package melneLor;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final QuizMainActivity activity;

    ExitConfirmListener(QuizMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        dialog.dismiss();
    }
}
