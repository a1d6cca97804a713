package com.valrelix;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.FeedItem;

/**
 * Opens CommentDialogFragment with the same three bundle keys as ShowMessageDialogClickListener,
 * but reads the item after creating the bundle.
 */
class MessageDialogOpenListener implements android.view.View.OnClickListener {

    final FullStoryPagerAdapter2 adapter;
    final int position;

    MessageDialogOpenListener(FullStoryPagerAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        Bundle args = new Bundle();
        FeedItem mItem = (FeedItem)AppDataStore.getInstance().fullScreenItems.get(position);
        args.putInt("msgId", mItem.getMessageId());
        args.putInt("posItem", position);
        args.putString("msgCatName", mItem.getCategoryName());
        CommentDialogFragment f = new CommentDialogFragment();
        f.setArguments(args);
        // adapter.context must be a FragmentActivity, or the cast throws ClassCastException.
        f.show(((FragmentActivity) adapter.context).getSupportFragmentManager(), "dialog");
    }
}
