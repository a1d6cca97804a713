/*
 * Adds a temporary loading row to ForumFragment's question list when the adapter asks for another
 * page.
 */
package com.valrelix;

import android.os.Handler;

class QuestionLoadMoreListener implements LoadMoreCallback2 {
    final ForumFragment owner;

    QuestionLoadMoreListener(ForumFragment fragment) {
        super();
        this.owner = fragment;
    }

    @Override
    public void onLoadMore() {
        // The null entry acts as the loading row. LoadMoreRunnable2 removes it after one second,
        // and while isLoading is set, repeat calls add nothing.
        if (!this.owner.isLoading) {
            this.owner.questions.add(null);
            // Notified at the last index, so only the new footer row is bound.
            this.owner.questionAdapter.notifyItemInserted(this.owner.questions.size() - 1);
            (new Handler()).postDelayed(new LoadMoreRunnable2(this), 1000L);
        }
    }
}
