package com.valrelix;

import android.content.Intent;
import android.view.View;

import app.FeedItem;

/**
 * Opens RelatedScreen for the item's fourth related message id.
 */
class RelatedItemOpenListener implements View.OnClickListener {

    final FullStoryPagerAdapter2 adapter;
    final FeedItem item;

    RelatedItemOpenListener(FullStoryPagerAdapter2 fullStoryPagerAdapter2, FeedItem feedItem) {
        this.adapter = fullStoryPagerAdapter2;
        this.item = feedItem;
    }

    @Override
    public void onClick(View v) {
        // The id is also stored on the shared adapter as openedRelatedId before it goes into the
        // intent.
        adapter.openedRelatedId = item.getRelatedId();
        Intent intent = new Intent(adapter.context, RelatedScreen.class);
        intent.putExtra("msgRelatedId", adapter.openedRelatedId);
        intent.putExtra("msgRelatedScreenNm", "Fullscreen");
        adapter.context.startActivity(intent);
    }
}
