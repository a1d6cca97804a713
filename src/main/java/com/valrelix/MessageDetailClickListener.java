/*
 * Opens a comment dialog for one feed message when its view is clicked. The message id, the list
 * position and the category name go to the fragment as arguments under "msgId", "posItem" and
 * "msgCatName".
 */
package com.valrelix;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.FeedItem;

class MessageDetailClickListener implements View.OnClickListener {
    final  FullStoryPagerAdapter adapter;
    final FeedItem message;
    final int position;

    MessageDetailClickListener(FullStoryPagerAdapter adapter, FeedItem message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position= position;
    }

    @Override
    public void onClick(View v) {

        Bundle args= new Bundle();
        args.putInt("msgId",message.getMsgId());
        args.putInt("posItem",position);
        args.putString("msgCatName",message.getMsgCatName());
        // A new fragment is made on every click and shown with the tag "dialog".
        CommentDialogFragment newFragment = new CommentDialogFragment();
        newFragment.setArguments(args);
        // adapter.context must be a FragmentActivity, or this cast throws ClassCastException.
        newFragment.show(((FragmentActivity) adapter.context).getSupportFragmentManager(), "dialog");
    }
}
