/*
 * Handles the sign-in screen's save button. When offline it only shows a warning. When no e-mail
 * is stored it starts Google sign-in instead of saving. When a name is present it writes phone,
 * e-mail and name to preferences, passes the same trimmed values to storeUserDetails with the
 * action "Update", and resets the activity's retry counter.
 */
package com.valrelix;

import android.view.View;
import android.widget.Toast;

import app.api.PreferenceStore;
import app.common.AppConstants;

class SignInSaveClickListener implements View.OnClickListener {
    final GoogleSignInActivity activity;

    SignInSaveClickListener(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isNetworkConnected()) {
            Toast.makeText(activity, "Please Connect Internet. And Try Again ", Toast.LENGTH_SHORT).show();
        } else {
            // no stored e-mail yet: sign in first
            if (PreferenceStore.getString2(activity, AppConstants.USER_EMAIL_KEY).isEmpty()) {
                activity.startGoogleSignIn();
                // Returning here skips the name check, so nothing is saved until an e-mail has
                // been stored.
                return;
            }
            // Both tests are true only for an empty field; a name made of spaces passes and is
            // saved, trimmed, as an empty string.
            if (activity.nameField.getText().toString().isEmpty() && activity.nameField.length() == 0) {
                activity.nameField.setError("Enter Name ");
                Toast.makeText(activity, "Please Enter Name", Toast.LENGTH_LONG).show();
            } else {

                PreferenceStore.setString(activity, AppConstants.USER_PHONE_KEY, activity.phoneField.getText().toString().trim());
                // The e-mail typed in the field replaces the one stored by sign-in.
                PreferenceStore.setString(activity, AppConstants.USER_EMAIL_KEY, activity.emailField.getText().toString().trim());
                PreferenceStore.setString(activity, AppConstants.USER_NAME_KEY, activity.nameField.getText().toString().trim());
                activity.storeUserDetails(
                        activity.nameField.getText().toString().trim(),
                        activity.emailField.getText().toString().trim(),
                        activity.phoneField.getText().toString().trim(),
                        "",
                        PreferenceStore.getString2(activity, AppConstants.USER_IMAGE_KEY),
                        "Update");

                // The retry counter goes back to 0 after each save request.
                activity.retried = 0;
            }
        }
    }
}
