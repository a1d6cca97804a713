/*
 * Builds the argument bundle for CommentDialogFragment from one FeedItem and its pager position,
 * then shows the dialog under the tag "dialog".
 */
package com.valrelix;

import android.os.Bundle;
import android.view.View;

import app.FeedItem;

/**
 * Opens CommentDialogFragment with the message id, pager position and category name. The owner's
 * context must be an androidx.fragment.app.FragmentActivity, or the cast fails.
 */
class CommentDialogClickListener implements View.OnClickListener {
    final FeedItem item;
    final int position;
    final FullStoryPagerAdapter owner;

    CommentDialogClickListener(FullStoryPagerAdapter owner, FeedItem item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("msgId", this.item.getMsgId());
        // position is the value passed in at construction, not the pager's current item at click
        // time.
        bundle.putInt("posItem", this.position);
        bundle.putString("msgCatName", item.getCatName());
        CommentDialogFragment commentDialog = new CommentDialogFragment();
        commentDialog.setArguments(bundle);
        commentDialog.show(((androidx.fragment.app.FragmentActivity) this.owner.context).getSupportFragmentManager(), "dialog");
    }
}
