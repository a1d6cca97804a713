/*
 * Runnable that trims the last entry from the list of the fragment reached through the load-more
 * listener and reloads its questions, passing a user id string read from PreferenceStore.
 */
package com.valrelix;

import app.api.PreferenceStore;
import app.common.AppConstants;

class LoadMoreTask
        implements Runnable {
    final ForumLoadMoreListener loadMoreListener;

    LoadMoreTask(ForumLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    @Override
    public void run() {
        // Drop the loading footer, then reload with ten more items
        loadMoreListener.fragment.loading = true;
        // notifyItemRemoved gets the new size, which equals the removed item's old index; e.g. 11
        // items: index 10 is removed and 10 is notified.
        loadMoreListener.fragment.items.remove((-1 + loadMoreListener.fragment.items.size()));
        loadMoreListener.fragment.adapter.notifyItemRemoved(loadMoreListener.fragment.items.size());
        if (loadMoreListener.fragment.items.size() == 0) {
            loadMoreListener.fragment.loadQuestions(10, PreferenceStore.getString2(loadMoreListener.fragment.getActivity(),
                    AppConstants.USER_ID_KEY));
            return;
        }
        loadMoreListener.fragment.loadQuestions(10 + loadMoreListener.fragment.items.size(), PreferenceStore.getString2(loadMoreListener.fragment.getActivity(),
                AppConstants.USER_ID_KEY));
    }
}
