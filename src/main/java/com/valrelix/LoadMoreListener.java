package com.valrelix;

import android.os.Handler;

/**
 * Adds a loading row at the end of the list and requests more items one second later.
 */
class LoadMoreListener implements LoadMoreCallback2 {

    final ListViewData listData;

    LoadMoreListener(ListViewData listViewData) {

        listData = listViewData;
    }

    @Override
    public void onLoadMore() {
        // loadingMore blocks repeat triggers while a load is pending. It is set here but never
        // reset here.
        if (!listData.loadingMore) {
            // a null entry is shown as the loading row
            AppDataStore.getInstance().feedItems.add(null);
            listData.adapter.notifyItemInserted(AppDataStore.getInstance().feedItems.size() - 1);
            listData.loadingMore = true;
            new Handler().postDelayed(new RemoveLoadingItemRunnable(this), 1000);
        }
    }
}
