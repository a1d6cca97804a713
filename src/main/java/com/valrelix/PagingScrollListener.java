package com.valrelix;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Copies layout positions into the paging state on every scroll, and asks for more data when the
 * threshold test passes.
 */
class PagingScrollListener extends RecyclerView.OnScrollListener {
    final QuestionAdapter pagingState;
    final LinearLayoutManager layoutManager;

    PagingScrollListener(QuestionAdapter pagingState, LinearLayoutManager layoutManager) {
        this.pagingState = pagingState;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        this.pagingState.firstVisible = this.layoutManager.getItemCount();
        this.pagingState.totalCount = this.layoutManager.findLastVisibleItemPosition();
        this.pagingState.visibleCount = recyclerView.getChildCount();
        this.pagingState.lastVisible = this.layoutManager.findFirstVisibleItemPosition();
        // ask for the next page once scrolling down reaches the threshold
        if (dy > 0 && !this.pagingState.loading && this.pagingState.firstVisible <= this.pagingState.totalCount + this.pagingState.visibleThreshold) {
            if (this.pagingState.callback != null) {
                this.pagingState.callback.onLoadMore();
            }
            // Set even without a callback, so paging also stops in that case.
            this.pagingState.loading = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
