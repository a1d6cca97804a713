/*
 * Opens a comment dialog for the full-screen feed item at the stored position, passing the item's
 * message id, that position and its category name as arguments.
 */
package com.valrelix;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.FeedItem;

class MessageDialogOpenListener implements android.view.View.OnClickListener {

    final FullStoryPagerAdapter2 adapter;
    final int position;

    MessageDialogOpenListener(FullStoryPagerAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        Bundle args = new Bundle();
        FeedItem item = (FeedItem)AppDataStore.getInstance().fullScreenItems.get(position);
        args.putInt("msgId", item.getMessageId());
        args.putInt("posItem", position);
        args.putString("msgCatName", item.getCategoryName());
        CommentDialogFragment commentDialog = new CommentDialogFragment();
        commentDialog.setArguments(args);
        // The adapter's context must be a FragmentActivity, because its support fragment manager
        // hosts the dialog under the tag "dialog".
        commentDialog.show(((FragmentActivity) adapter.context).getSupportFragmentManager(), "dialog");
    }
}
