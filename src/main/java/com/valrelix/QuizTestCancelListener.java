/*
 * Dialog button handler that only closes the dialog; the QuizTestActivity it holds is left
 * running.
 */
package com.valrelix;

import android.content.DialogInterface;

class QuizTestCancelListener implements DialogInterface.OnClickListener {
    final QuizTestActivity activity;

    QuizTestCancelListener(QuizTestActivity quizTestActivity) {
        this.activity = quizTestActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // cancel() also delivers any cancel callback set on the dialog.
        dialogInterface.cancel();
    }
}
