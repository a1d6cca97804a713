/*
 * Click handler that shows a comment dialog for the full-screen feed item at the stored position,
 * with the same arguments as MessageDialogOpenListener: message id, position and category name.
 */
package com.valrelix;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.FeedItem;

class ShowMessageDialogClickListener implements android.view.View.OnClickListener {

    final FullStoryPagerAdapter2 adapter;
    final int position;

    ShowMessageDialogClickListener(FullStoryPagerAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        FeedItem item = (FeedItem)AppDataStore.getInstance().fullScreenItems.get(position);
        Bundle args = new Bundle();
        args.putInt("msgId", item.getMessageId());
        args.putInt("posItem", position);
        args.putString("msgCatName", item.getCategoryName());
        CommentDialogFragment commentDialog = new CommentDialogFragment();
        commentDialog.setArguments(args);
        // Requires the adapter's context to be a FragmentActivity; the dialog is added through its
        // support fragment manager under the tag "dialog".
        commentDialog.show(((FragmentActivity) adapter.context).getSupportFragmentManager(), "dialog");
    }

    
}
