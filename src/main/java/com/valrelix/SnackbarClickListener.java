/*
 * Click handler, kept with a QuizTestReviewActivity, that shows a long Snackbar reading StudyHub
 * from the clicked view, with an Action entry given no listener.
 */
package com.valrelix;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

class SnackbarClickListener implements View.OnClickListener {
    final QuizTestReviewActivity activity;

    SnackbarClickListener(QuizTestReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Snackbar snackbar = Snackbar.make(view, "StudyHub", Snackbar.LENGTH_LONG)
                .setAction("Action", null);
        snackbar.show();
    }
}
