package com.valrelix;

import app.IntentExtras;

/**
 * Assumes the null loading row added by onLoadMore is still last. On an empty list the remove call
 * would throw.
 */
class RemoveLoadingItemRunnable implements Runnable {

    final LoadMoreListener loadMore;

    RemoveLoadingItemRunnable(LoadMoreListener loadMore) {

        this.loadMore = loadMore;
    }

    @Override
    public void run() {
        // drop the loading placeholder row, then request the next batch
        AppDataStore.getInstance().feedItems.remove(AppDataStore.getInstance().feedItems.size() - 1);
        // After removal, the old last index equals the new size, so that index is reported as
        // removed.
        loadMore.listData.adapter.notifyItemRemoved(AppDataStore.getInstance().feedItems.size());
        // Requests the current count plus 10. For example, 20 items loaded asks for 30.
        loadMore.listData.loadItems(loadMore.listData.page, AppDataStore.getInstance().feedItems.size() + 10, IntentExtras.moreLoadType);

    }
}
