/*
 * Drives paging for a NotificationAdapter. On every scroll event it copies the layout manager's
 * item count and first and last visible positions into the adapter's fields. When the user scrolls
 * down close to the end, it sets the adapter's loading flag and calls the load-more callback if
 * one is set.
 */
package com.valrelix;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    final NotificationAdapter adapter;
    final LinearLayoutManager layoutManager;

    InfiniteScrollListener(NotificationAdapter adapter, LinearLayoutManager layoutManager) {
        super();
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        adapter.totalItemCount = layoutManager.getItemCount();
        adapter.lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        adapter.visibleItemCount = recyclerView.getChildCount();
        adapter.firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // scrolling down near the end of the list: mark as loading
        if (dy > 0 && !adapter.loading && adapter.totalItemCount <= adapter.lastVisibleItem + adapter.visibleThreshold) {
            // Example: with 20 items, visibleThreshold 5 and last visible position 15, 20 <= 20
            // holds, so loading starts. The flag is set before the callback so that later scroll
            // events skip this block until the flag is cleared again.
            adapter.loading = true;
            if (adapter.loadMoreCallback != null) {
                adapter.loadMoreCallback.onLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

}
