/*
 * Handles a swipe-to-refresh by asking the forum fragment to reload its categories, then hides the
 * refresh spinner straight away.
 */
package com.valrelix;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ForumFragment host;

    RefreshListener(ForumFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh() {
        host.refreshCategories();
        host.swipeRefresh.setRefreshing(false);
    }
}
