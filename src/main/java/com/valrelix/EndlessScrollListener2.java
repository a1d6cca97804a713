/*
 * Tracks scroll position for a RecyclerView and asks the adapter's load-more listener for more
 * rows near the end of the list. Each scroll callback writes counts into fields on the adapter, so
 * the scroll position and the loading flag are shared between the two objects.
 */
package com.valrelix;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class EndlessScrollListener2 extends RecyclerView.OnScrollListener {
    final ListViewData.ListViewAdapter state;
    final ListViewData listData;
    final LinearLayoutManager layoutManager;

    EndlessScrollListener2(ListViewData.ListViewAdapter adapter, ListViewData data, LinearLayoutManager manager) {
        this.state = adapter;
        this.listData = data;
        this.layoutManager = manager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);
        // These four counts are refreshed on every scroll event, before the trigger test reads
        // them.
        this.state.totalItemCount = this.layoutManager.getItemCount();
        this.state.lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();
        this.state.visibleItemCount = view.getChildCount();
        this.state.firstVisibleItem = this.layoutManager.findFirstVisibleItemPosition();
        // Ask for the next page once a downward scroll gets close to the end of the list.
        if (dy > 0 && !this.state.loading
                && this.state.totalItemCount <= this.state.lastVisibleItem + this.state.visibleThreshold) {
            if (this.state.loadMoreListener != null) {
                this.state.loadMoreListener.onLoadMore();
            }
            // Set even when no listener is attached. This class never clears it, so no further
            // request fires until loading is reset to false.
            this.state.loading = true;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        super.onScrollStateChanged(view, newState);
    }
}
