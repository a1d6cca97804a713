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
        this.owner.owner.busy = true;
        List<Object> list = this.owner.owner.items;
        // Requires a non-empty list, because remove(size() - 1) on an empty one throws.
        list.remove(list.size() - 1);
        this.owner.owner.adapter.updateCount(this.owner.owner.items.size());
        // Requests the current count plus ten: 30 entries left asks for 40, and none left asks for
        // 10.
        if (this.owner.owner.items.size() == 0) {
            this.owner.owner.loadQuestions(10, "LordMoreCall");
        } else {
            this.owner.owner.loadQuestions(this.owner.owner.items.size() + 10, "LordMoreCall");
        }
        Log.e("alex", "LoadMore Method data Get Call");
    }
}
