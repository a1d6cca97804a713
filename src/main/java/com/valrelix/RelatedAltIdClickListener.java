package com.valrelix;

import android.content.Intent;
import android.view.View;

import app.FeedItem;

/**
 * Opens RelatedScreen for the item's related alternate id. The id is also stored in the adapter's
 * openedRelatedId before the screen starts.
 */
class RelatedAltIdClickListener implements View.OnClickListener {
    final FeedItem item;
    final FullStoryPagerAdapter2 owner;

    RelatedAltIdClickListener(FullStoryPagerAdapter2 owner, FeedItem item) {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View v) {
        this.owner.openedRelatedId = this.item.getRelatedAltId();
        Intent intent = new Intent(this.owner.context, RelatedScreen.class);
        intent.putExtra("msgRelatedId", this.owner.openedRelatedId);
        intent.putExtra("msgRelatedScreenNm", "Fullscreen");
        this.owner.context.startActivity(intent);
    }
}
