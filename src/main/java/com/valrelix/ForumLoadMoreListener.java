/*
 * Reacts to the adapter's end-of-list signal by adding a loading row to the My Section list and
 * scheduling LoadMoreTask through a Handler on the calling thread.
 */
package com.valrelix;

import android.os.Handler;

/**
 * Load-more for the My Section tab. A null entry serves as the loading row; LoadMoreTask removes
 * it after one second and reloads a larger page. While loading is set no further row is added.
 */
class ForumLoadMoreListener implements LoadMoreCallback2 {
    final ForumFragment2 fragment;

    ForumLoadMoreListener(ForumFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (!this.fragment.loading) {
            this.fragment.items.add(null);
            // Reports only the new last row, so the spinner appears without redrawing the rest.
            this.fragment.adapter.notifyItemInserted(this.fragment.items.size() - 1);
            new Handler().postDelayed(new LoadMoreTask(this), 1000);
        }
    }
}
