/*
 * Lets a notification list click through only when an email is stored under USER_EMAIL_KEY. Then
 * it passes the saved position to the adapter's listener. With an empty stored email it opens
 * GoogleSignInActivity and shows a toast instead. Sign-out empties that key, so a signed-out user
 * never reaches onSelected.
 */
package com.valrelix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.api.PreferenceStore;
import app.common.AppConstants;

/**
 * On click listener to check login status
 */
class LoginGateOnClickListener implements View.OnClickListener {

    final NotificationAdapter owner;
    /**
     * Row index captured at construction and forwarded unchanged to onSelected.
     */
    final int position;

    LoginGateOnClickListener(NotificationAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (PreferenceStore.getString2(owner.context,
                AppConstants.USER_EMAIL_KEY).isEmpty()) {
            Intent intent = new Intent(owner.context,
                    GoogleSignInActivity.class);
            owner.context.startActivity(intent);
            Toast.makeText(owner.context, "Login Requirements To play Game ",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Runs only when the stored email is non-empty.
            owner.listener.onSelected(position);
        }
    }
}
