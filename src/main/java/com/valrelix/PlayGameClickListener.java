/*
 * Passes a tap on a story page to the adapter's callback with the page position, but only when a
 * user email is stored. Otherwise it opens GoogleSignInActivity and shows a login toast.
 */
package com.valrelix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.api.PreferenceStore;
import app.common.AppConstants;

class PlayGameClickListener implements View.OnClickListener {
    final int position;
    final FullStoryPagerAdapter adapter;

    PlayGameClickListener(FullStoryPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View view) {
        if (PreferenceStore.getString2(adapter.context, AppConstants.USER_EMAIL_KEY).isEmpty()) {
            Intent intent = new Intent(adapter.context, GoogleSignInActivity.class);
            adapter.context.startActivity(intent);
            Toast.makeText(adapter.context, "Login Requirements To play Game ", Toast.LENGTH_SHORT).show();
            // Returning here keeps the callback from running without a login.
            return;
        }
        adapter.callback.onPositionSelected(this.position);
    }
}
