/*
 * Load-more callback for the quiz review list: until isLoaded is set, it appends a null
 * placeholder, notifies the adapter, and schedules QuizReviewRemoveLoadingRunnable one second
 * later.
 */
package com.valrelix;

import android.os.Handler;

class QuizTestReviewLoadMoreListener implements LoadMoreCallback2 {
    final QuizTestReviewActivity activity;

    QuizTestReviewLoadMoreListener(QuizTestReviewActivity reviewActivity) {
        this.activity = reviewActivity;
    }

    @Override
    public void onLoadMore() {
        if (!this.activity.isLoaded) {
            this.activity.questions.add(null);
            this.activity.adapter.notifyItemInserted(this.activity.questions.size() - 1);
            new Handler().postDelayed(new QuizReviewRemoveLoadingRunnable(this), 1000);
        }
    }
}
