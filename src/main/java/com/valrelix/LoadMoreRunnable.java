/*
 * Loads the next page of questions for the screen reached through the callback: it marks the
 * screen as loading, drops the list's last entry and asks for a larger batch.
 */
package com.valrelix;

import android.util.Log;

import java.util.List;

class LoadMoreRunnable implements Runnable {
    final LoadMoreCallback owner;

    LoadMoreRunnable(LoadMoreCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        this.owner.screen.isLoading = true;
        List<Object> list = this.owner.screen.questionList;
        // The list must not be empty, or remove(-1) throws IndexOutOfBoundsException.
        list.remove(list.size() - 1);
        // After removal the new size equals the removed index, for example 11 entries leave 10,
        // the index that was removed.
        this.owner.screen.mAdapter.notifyItemRemoved(this.owner.screen.questionList.size());
        if (this.owner.screen.questionList.size() == 0) {
            this.owner.screen.loadQuestions(10, "LordMoreCall");
        } else {
            // The request grows by 10 over the current size, for example 20 remaining entries ask
            // for 30.
            this.owner.screen.loadQuestions(this.owner.screen.questionList.size() + 10, "LordMoreCall");
        }
        Log.e("alex", "LoadMore Method data Get Call");
    }
}
