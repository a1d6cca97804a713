/*
 * Handles clicks on a feed row's layout. It forwards the bound position to the adapter's item
 * listener unless the item's category name matches the first video category name, ignoring case.
 */
package com.valrelix;

import android.view.View;

import app.FeedItem;

class VideoRowClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final FeedItem item;
    final int position;

    VideoRowClickListener(NotificationAdapter adapter, FeedItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    public void onClick(View v) {
        // The array is read from resources on every click and must have at least one entry, and
        // the category name must not be null.
        String[] videoTypes = this.adapter.context.getResources().getStringArray(R.array.video);
        if (!this.item.getCategoryName().equalsIgnoreCase(videoTypes[0])) {
            this.adapter.listener.onSelected(this.position, this.adapter);
        }

    }
}
