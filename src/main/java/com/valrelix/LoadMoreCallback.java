/*
 * Load-more handler for the question list. Unless a load is already running, it sets isLoading,
 * appends a null placeholder row and notifies the adapter. After one second it runs
 * LoadMoreRunnable.
 */
package com.valrelix;

import android.os.Handler;

class LoadMoreCallback implements LoadMoreCallback2 {
    final ForumQuestionFragment screen;

    LoadMoreCallback(ForumQuestionFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onLoadMore() {
        if (!this.screen.isLoading) {
            this.screen.isLoading = true;
            // null entry stands for the loading row
            this.screen.questionList.add(null);
            // size() - 1 is the placeholder's index. With 10 questions already loaded, the row
            // inserted at 10 is the placeholder.
            this.screen.mAdapter.notifyItemInserted(this.screen.questionList.size() - 1);
            new Handler().postDelayed(new LoadMoreRunnable(this), 1000);
        }
    }
}
