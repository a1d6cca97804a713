package com.valrelix;

import android.content.Intent;
import android.view.View;

import app.FeedItem;

/**
 * Same as RelatedItemOpenListener, but it opens the item's fifth related id.
 */
class RelatedItemOpenSecondListener implements View.OnClickListener {

    final FullStoryPagerAdapter2 adapter;
    final FeedItem item;

    RelatedItemOpenSecondListener(FullStoryPagerAdapter2 fullStoryPagerAdapter2, FeedItem feedItem) {
        this.adapter = fullStoryPagerAdapter2;
        this.item = feedItem;
    }

    @Override
    public void onClick(View v) {
        // Overwrites openedRelatedId on the shared adapter, replacing any value set by the
        // fourth-related listener.
        adapter.openedRelatedId = item.getRelatedIdSecond();
        Intent intent = new Intent(adapter.context, RelatedScreen.class);
        intent.putExtra("msgRelatedId", adapter.openedRelatedId);
        intent.putExtra("msgRelatedScreenNm", "Fullscreen");
        adapter.context.startActivity(intent);
    }
}
