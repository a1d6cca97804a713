/*
 * Pagination callback for CommentDialogFragment that appends a null placeholder row and schedules
 * RemoveLastItemTask one second later, unless a load is already pending.
 */
package com.valrelix;

import android.os.Handler;

class LoadMoreListener2 implements LoadMoreCallback2 {
    final CommentDialogFragment owner;

    LoadMoreListener2(CommentDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        if (!owner.loadPending) {
            // Append a placeholder row while the next page loads
            owner.comments.add(null);
            // Announces only the new last row, e.g. index 10 when the list grows from 10 to 11
            // entries.
            owner.adapter.notifyItemInserted(owner.comments.size() - 1);
            new Handler().postDelayed(new RemoveLastItemTask(this), 1000);
        }
    }
}
