/*
 * Opens RelatedScreen for the second related story of a feed item, passing the related id under
 * msgRelatedId and the pager adapter's categoryName under msgRelatedScreenNm.
 */
package com.valrelix;

import android.content.Intent;
import android.view.View;

import app.FeedItem;

class RelatedSecondClickListener implements View.OnClickListener {
    final FullStoryPagerAdapter owner;
    final FeedItem feedItem;

    RelatedSecondClickListener(FullStoryPagerAdapter owner, FeedItem feedItem) {
        this.owner = owner;
        this.feedItem = feedItem;
    }

    /**
     * The five Related click listeners all write this same adapter field, so it holds whichever
     * related link was tapped last.
     */
    @Override
    public void onClick(View v) {
        // openedRelatedId is replaced before launch, and the extra carries that same value.
        owner.openedRelatedId = feedItem.getSecondRelatedId();
        Intent intent = new Intent(owner.context, RelatedScreen.class);
        intent.putExtra("msgRelatedId", owner.openedRelatedId);
        intent.putExtra("msgRelatedScreenNm", owner.categoryName);
        owner.context.startActivity(intent);
    }
}
