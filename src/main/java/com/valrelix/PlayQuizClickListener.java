/*
 * Click handler for a quiz button that checks, in order, network availability and a stored user
 * email before opening the quiz screen with the item's quiz id. No network shows a toast. An empty
 * email opens the Google sign-in screen and shows a login toast instead of starting the quiz.
 */
package com.valrelix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.api.PreferenceStore;
import app.common.AppConstants;
import app.FeedItem;
import app.IntentExtras;

class PlayQuizClickListener implements View.OnClickListener {
    final FullStoryPagerAdapter adapter;
    final FeedItem question;

    PlayQuizClickListener(FullStoryPagerAdapter adapter, FeedItem question) {
        this.adapter = adapter;
        this.question = question;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isNetworkAvailable())
        {
            // Only the stored email is treated as the sign-in marker; the user id and name are not
            // checked here.
            if (PreferenceStore.getString2(adapter.context, AppConstants.USER_EMAIL_KEY).isEmpty())
            {
                Intent intent = new Intent(adapter.context, GoogleSignInActivity.class);
                adapter.context.startActivity(intent);
                Toast.makeText(adapter.context, "Login Requirements To play Game ", Toast.LENGTH_SHORT).show();
            } 
            else
            {
                Intent intent = new Intent(adapter.context, QuizTestActivity.class);
                intent.putExtra(IntentExtras.QUIZ_ID, question.getQuizId());
                adapter.context.startActivity(intent);
            } 
    	}
    	else 
        {
            Toast.makeText(adapter.context, "Please Connect Internet", Toast.LENGTH_SHORT).show();				
        }
    }
}
