/*
 * Scroll listener for a RecyclerView that copies the layout manager's item count and visible
 * positions into fields of a ForumCommentAdapter. When the list scrolls down near its end, it asks
 * the adapter's listener to load more. The adapter's loading flag gates each request: this class
 * only ever sets it to true, so no further load fires until something outside it clears the flag.
 */
package com.valrelix;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class InfiniteScrollListener2 extends RecyclerView.OnScrollListener {
    final ForumCommentAdapter owner;
    final LinearLayoutManager layoutManager;

    InfiniteScrollListener2(ForumCommentAdapter owner, LinearLayoutManager layoutManager) {
        super();
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
            // These fields are refreshed on every scroll event, upward and horizontal ones
            // included, before the direction is checked.
            owner.totalItemCount = layoutManager.getItemCount();
            owner.lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            owner.visibleItemCount = recyclerView.getChildCount();
            owner.firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            if (dy > 0) //check for scroll down
            {
                // Fires when totalItemCount <= lastVisibleItem + visibleThreshold, for example
                // 20 <= 15 + 5. loading stays true until the owner resets it, even when there is no
                // listener.
                if (!owner.loading && owner.totalItemCount <= (owner.lastVisibleItem + owner.visibleThreshold)) {
                    if (owner.listener != null) {
                        owner.listener.onLoadMore();
                    }
                    owner.loading = true;
                }
            }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

}
