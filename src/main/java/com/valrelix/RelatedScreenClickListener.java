package com.valrelix;

import android.content.Intent;
import android.view.View;

import app.FeedItem;

class RelatedScreenClickListener implements View.OnClickListener {
    final FullStoryPagerAdapter2 adapter;
    final FeedItem message;

    RelatedScreenClickListener(FullStoryPagerAdapter2 adapter, FeedItem message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // openedRelatedId holds the related message id here, not a list position. The same id is
        // passed to RelatedScreen, with "Fullscreen" as the calling screen.
        this.adapter.openedRelatedId = this.message.getRelatedMsgId();
        Intent intent = new Intent(this.adapter.context, RelatedScreen.class);
        intent.putExtra("msgRelatedId", this.adapter.openedRelatedId);
        intent.putExtra("msgRelatedScreenNm", "Fullscreen");
        this.adapter.context.startActivity(intent);
    }
}
