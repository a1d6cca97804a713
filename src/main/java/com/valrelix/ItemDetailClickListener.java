/*
 * Opens the adapter's report dialog for a comment row, passing that row's parent id and then its
 * own id.
 */
package com.valrelix;

import android.view.View;

class ItemDetailClickListener implements View.OnClickListener {
    final ForumCommentAdapter adapter;
    /**
     * The item is looked up in items only on click, so that index must still exist then.
     */
    final int position;

    ItemDetailClickListener(ForumCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.showBugReportDialog(
                adapter.items.get(position).getParentId(),
                adapter.items.get(position).getId());
    }
}
