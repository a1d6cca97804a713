/*
 * Gates a notification list item behind login. If no email is stored under USER_EMAIL_KEY, a click
 * opens GoogleSignInActivity and shows a toast. Otherwise it passes this item's position to the
 * adapter's listener. The stored email is emptied on sign-out, so a signed-out user is always sent
 * to sign in.
 */
package com.valrelix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.api.PreferenceStore;
import app.common.AppConstants;

/**
 * Click handler to check login and navigate
 */
class LoginGateClickHandler implements View.OnClickListener {

    final NotificationAdapter owner;
    /**
     * Fixed when the handler is built and is the value passed to onSelected.
     */
    final int position;

    LoginGateClickHandler(NotificationAdapter adapter, int position) {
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
            // Reached only when a non-empty email is stored.
            owner.listener.onSelected(position);
        }
    }
}
