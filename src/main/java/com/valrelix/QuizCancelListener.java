/*
 * Cancel handler for a quiz dialog; cancelling runs no code, so the dialog just closes and the
 * activity stays.
 */
package com.valrelix;

import android.content.DialogInterface;

class QuizCancelListener implements android.content.DialogInterface.OnCancelListener {
    final QuizTestActivity activity;

    QuizCancelListener(QuizTestActivity quizTestActivity) {
        activity = quizTestActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
