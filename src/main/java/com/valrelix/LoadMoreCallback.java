package com.valrelix;

import android.os.Handler;

class LoadMoreCallback implements LoadMoreCallback2 {
    final PagedListScreen screen;

    LoadMoreCallback(PagedListScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onLoadMore() {
        // While busy, no loading row is added, so repeated calls do not stack placeholders.
        if (!this.screen.busy) {
            // null entry stands for the loading row
            this.screen.items.add(null);
            this.screen.adapter.c(this.screen.items.size() - 1);
            // The next page is handled by LoadMoreRunnable after one second.
            new Handler().postDelayed(new LoadMoreRunnable(this), 1000);
        }
    }
}
