/*
 * Click handler that starts the quiz for the full-screen feed item at the stored position. It does
 * so only when the network is up and a user email is stored; without an email it opens the sign-in
 * screen instead.
 */
package com.valrelix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.FeedItem;
import app.IntentExtras;
import app.api.PreferenceStore;
import app.common.AppConstants;

class QuizPlayClickListener implements android.view.View.OnClickListener {

    final FullStoryPagerAdapter2 adapter;
    final int position;

    QuizPlayClickListener(FullStoryPagerAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        if (adapter.isNetworkConnected()) {
            // An empty stored email counts as no signed-in user: the sign-in screen opens, a short
            // toast gives the reason, and the quiz is not started.
            if (PreferenceStore.getString2(adapter.context, AppConstants.USER_EMAIL_KEY).isEmpty()) {
                Intent intent = new Intent(adapter.context, GoogleSignInActivity.class);
                adapter.context.startActivity(intent);
                Toast.makeText(adapter.context, "Login Requirements To play Game ", Toast.LENGTH_SHORT).show();
                return;
            }
            FeedItem item = (FeedItem) AppDataStore.getInstance().fullScreenItems.get(position);
            Intent intent = new Intent(adapter.context, QuizTestActivity.class);
            // The item's quiz id is the sub-category QuizTestActivity loads its questions by;
            // QuizStartClickListener sends the same.
            intent.putExtra(IntentExtras.LAST_SUB_CATEGORY_ID, item.getQuizId());
            adapter.context.startActivity(intent);

        } else Toast.makeText(adapter.context, "Please Connect Internet", Toast.LENGTH_SHORT).show();
    }
}
