/*
 * Handles taps on a feed row's item view with the same rule as the row-layout handler. Items whose
 * category equals the first video category name, ignoring case, are ignored, and all others go to
 * the item listener.
 */
package com.valrelix;

import android.view.View;

import app.FeedItem;

class VideoRowTapListener implements View.OnClickListener {
    final NotificationAdapter adapter;
    final FeedItem item;
    final int position;

    VideoRowTapListener(NotificationAdapter adapter, FeedItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    public void onClick(View v) {
        // The array needs at least one entry; a null category name would fail the comparison
        // below.
        String[] videoTypes = this.adapter.context.getResources().getStringArray(R.array.video);
        if (!this.item.getCategoryName().equalsIgnoreCase(videoTypes[0])) {
            this.adapter.listener.onSelected(this.position, this.adapter);
        }

    }
}
