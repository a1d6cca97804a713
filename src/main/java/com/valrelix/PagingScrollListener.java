package com.valrelix;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Copies layout positions into the adapter on every scroll, and asks for more data when the
 * threshold test passes.
 */
class PagingScrollListener extends RecyclerView.OnScrollListener {
    final QuestionAdapter adapter;
    final LinearLayoutManager layoutManager;

    PagingScrollListener(QuestionAdapter adapter, LinearLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.adapter.totalItemCount = this.layoutManager.getItemCount();
        this.adapter.lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
        this.adapter.visibleItemCount = recyclerView.getChildCount();
        this.adapter.firstVisibleItem = this.layoutManager.findFirstVisibleItemPosition();
        // ask for the next page once scrolling down reaches the threshold
        if (dy > 0 && !this.adapter.loading && this.adapter.totalItemCount <= this.adapter.lastVisibleItem + this.adapter.visibleThreshold) {
            if (this.adapter.callback != null) {
                this.adapter.callback.onLoadMore();
            }
            // Set even without a callback, so paging also stops in that case.
            this.adapter.loading = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
