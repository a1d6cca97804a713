/*
 * Opens the adapter's report dialog for a header row, chosen by its position in headerItems.
 */
package com.valrelix;

import android.view.View;

class ItemOpenClickListener implements View.OnClickListener {
    final ForumCommentAdapter adapter;
    final int position;

    ItemOpenClickListener(ForumCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The header id fills the first slot, where ItemDetailClickListener passes a parent id, and 0
     * fills the second.
     */
    @Override
    public void onClick(View v) {
        // Header items are opened without a parent id
        adapter.showBugReportDialog(
                adapter.headerItems.get(position).getId(),
                0);
    }
}
