/*
 * Scroll listener that copies the LinearLayoutManager's position counts into the TopUserAdapter's
 * fields on every scroll. When the list is scrolled down near its end, it raises the adapter's
 * loading flag.
 */
package com.valrelix;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class PagingScrollListener2 extends RecyclerView.OnScrollListener {
    final TopUserAdapter adapter;

    final LinearLayoutManager layoutManager;

    PagingScrollListener2(TopUserAdapter topUserAdapter, LinearLayoutManager linearLayoutManager) {
        this.adapter = topUserAdapter;
        this.layoutManager = linearLayoutManager;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.adapter.totalItemCount = this.layoutManager.getItemCount();
        this.adapter.lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
        this.adapter.visibleItemCount = recyclerView.getChildCount();
        this.adapter.firstVisibleItem = this.layoutManager.findFirstVisibleItemPosition();
        // Only downward scrolls (positive dy) can trigger loading; upward scrolls still refresh
        // the counts.
        if (dy > 0) {
            // With the adapter's threshold of 1, 20 items and a last visible position of 19 give
            // 20 <= 20, so loading turns true; nothing here sets it back to false.
            if (!this.adapter.loading && this.adapter.totalItemCount <= this.adapter.lastVisibleItem + this.adapter.visibleThreshold) {
                // the callback is not invoked; only the loading flag is set
                this.adapter.loading = true;
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
