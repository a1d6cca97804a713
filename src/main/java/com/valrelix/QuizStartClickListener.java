/*
 * Click handler that opens QuizTestActivity for the full-screen feed item at the stored position,
 * sending the item's quiz id; unlike QuizPlayClickListener, it checks neither network nor sign-in.
 */
package com.valrelix;

import android.content.Intent;
import android.view.View;

import app.FeedItem;
import app.IntentExtras;

class QuizStartClickListener implements android.view.View.OnClickListener {

    final FullStoryPagerAdapter2 adapter;
    final int position;

    QuizStartClickListener(FullStoryPagerAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        FeedItem item = (FeedItem)AppDataStore.getInstance().fullScreenItems.get(position);
        Intent intent = new Intent(adapter.context, QuizTestActivity.class);
        intent.putExtra(IntentExtras.LAST_SUB_CATEGORY_ID, item.getQuizId());
        adapter.context.startActivity(intent);
    }
}
