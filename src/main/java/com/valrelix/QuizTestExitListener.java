/*
 * Dialog button handler that dismisses the dialog first and then finishes the QuizTestActivity,
 * whatever button index arrives.
 */
package com.valrelix;

import android.content.DialogInterface;

class QuizTestExitListener implements DialogInterface.OnClickListener {
    final QuizTestActivity activity;

    QuizTestExitListener(QuizTestActivity quizTestActivity) {
        this.activity = quizTestActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        this.activity.finish();
    }
}
