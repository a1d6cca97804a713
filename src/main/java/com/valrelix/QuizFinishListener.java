/*
 * Dialog button handler that dismisses the dialog before finishing the quiz activity, so the
 * dialog closes before the activity goes.
 */
package com.valrelix;

import android.content.DialogInterface;

class QuizFinishListener implements android.content.DialogInterface.OnClickListener {
    final QuizTestActivity activity;

    QuizFinishListener(QuizTestActivity quizTestActivity) {
        activity = quizTestActivity;
    }

    @Override
    public void onClick(DialogInterface alert, int which) {
        alert.dismiss();
        activity.finish();
    }
}
