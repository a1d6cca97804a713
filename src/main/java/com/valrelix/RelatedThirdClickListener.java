/*
 * Opens RelatedScreen for the third related story of a feed item, passing the related id under
 * msgRelatedId and the pager adapter's categoryName under msgRelatedScreenNm.
 */
package com.valrelix;

import android.content.Intent;
import android.view.View;

import app.FeedItem;

class RelatedThirdClickListener implements View.OnClickListener {
    final FullStoryPagerAdapter owner;
    final FeedItem feedItem;

    RelatedThirdClickListener(FullStoryPagerAdapter owner, FeedItem feedItem) {
        this.owner = owner;
        this.feedItem = feedItem;
    }

    @Override
    public void onClick(View v) {
        // The id is stored on the shared adapter before the intent is built, and that stored value
        // is what msgRelatedId carries.
        owner.openedRelatedId = feedItem.getThirdRelatedId();
        Intent intent = new Intent(owner.context, RelatedScreen.class);
        intent.putExtra("msgRelatedId", owner.openedRelatedId);
        intent.putExtra("msgRelatedScreenNm", owner.categoryName);
        owner.context.startActivity(intent);
    }
}
