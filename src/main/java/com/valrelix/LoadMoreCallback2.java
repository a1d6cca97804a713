package com.valrelix;

/**
 * QuestionLoadMoreListener implements this by adding a loading placeholder and loading more after a
 * delay.
 */
public interface LoadMoreCallback2 {
    void onLoadMore();
}
