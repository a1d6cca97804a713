/*
 * Ends the quiz from the time-up layout by calling showQuizFragment with FALSE and the activity's
 * timeLimitMinutes, passed through unchanged.
 */
package com.valrelix;

import android.view.View;

/**
 * Submit button of the time-up layout. Unlike the next button, it shows the result from whatever
 * page is open, because the time is over.
 */
class QuizTestTimeUpSubmitListener implements View.OnClickListener {
    final QuizTestActivity activity;

    QuizTestTimeUpSubmitListener(QuizTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showQuizFragment(Boolean.FALSE, this.activity.timeLimitMinutes);
    }
}
