/*
 * Load-more callback for the forum answer list: it appends a null placeholder row, notifies the
 * adapter at that last index, then schedules ForumLoadMoreRunnable one second later.
 */
package com.valrelix;

import android.os.Handler;

class ForumLoadMoreListener2 implements LoadMoreCallback2 {
    final EduForumAnswerActivity activity;

    ForumLoadMoreListener2(EduForumAnswerActivity eduForumAnswerActivity) {
        this.activity = eduForumAnswerActivity;
    }

    @Override
    public void onLoadMore() {
        this.activity.answers.add(null);
        this.activity.answerAdapter.notifyItemInserted(this.activity.answers.size() - 1);
        new Handler().postDelayed(new ForumLoadMoreRunnable(this), 1000);
    }
}
