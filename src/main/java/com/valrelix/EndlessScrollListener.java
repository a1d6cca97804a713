/*
 * Drives paging for a CommentsAdapter by writing visible-range counters into it and calling its
 * load-more listener. The adapter's isLoading flag works as a latch: it is set here and must be
 * cleared elsewhere before another load can be requested.
 */
package com.valrelix;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class EndlessScrollListener extends RecyclerView.OnScrollListener {
    final CommentsAdapter owner;
    final LinearLayoutManager layoutManager;

    EndlessScrollListener(CommentsAdapter owner, LinearLayoutManager layoutManager) {
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.owner.totalItemCount = this.layoutManager.getItemCount();
        this.owner.lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
        this.owner.visibleItemCount = recyclerView.getChildCount();
        this.owner.firstVisibleItem = this.layoutManager.findFirstVisibleItemPosition();
        // Ask for more items once while scrolling down near the end of the list
        if (dy > 0 && !this.owner.isLoading && this.owner.totalItemCount <= this.owner.lastVisibleItem + this.owner.visibleThreshold) {
            if (this.owner.listener != null) {
                this.owner.listener.onLoadMore();
            }
            // The latch is set even when no listener is attached.
            this.owner.isLoading = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
