package com.valrelix;

import android.graphics.drawable.Drawable;
import android.util.Log;

import app.api.PreferenceStore;
import app.common.AppConstants;

import com.bumptech.glide.c_2;
import com.bumptech.glide.f.f;
import com.bumptech.glide.j;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Auth state change listener managing login state
 */
class AuthStateChangeHandler implements FirebaseAuth.a_2 {

    /**
     * Kept so the handler can write to the activity's views, preferences and loginStatus on each
     * auth change.
     */
    final GoogleSignInActivity activity;

    AuthStateChangeHandler(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on every auth state change. An empty stored email key selects the first-login branch;
     * the signed-out branch clears that key, so the next sign-in takes the first-login path again.
     */
    @Override
    public void a(FirebaseAuth firebaseAuth) {
        FirebaseUser user = firebaseAuth.a();
        if (user != null) {
            Log.d("GoogleActivity", "onAuthStateChanged:signed_in:" + user.w());
            // We handle this differently for the first time vs other times
            if (PreferenceStore.getString2(activity, AppConstants.USER_EMAIL_KEY).isEmpty()) {
                // Email not stored, so this is the first login
                activity.nameText.setText("" + user.t());
                // Storing values
                PreferenceStore.setString(activity, AppConstants.USER_EMAIL_KEY,user.t().trim());
                PreferenceStore.setString(activity,AppConstants.USER_NAME_KEY,user.s().trim());
                PreferenceStore.setString(activity,AppConstants.USER_IMAGE_KEY,user.u().toString().trim());
                // Show name and photo
                j<Drawable> requestBuilder;
                requestBuilder = c_2.a(activity).a(user.u().toString().trim());
                requestBuilder.b(0.5f);
                requestBuilder.a(activity.avatarView);
                // Do login
                activity.handleLogin(user.s().trim(), user.t().trim(), "", "", user.u().toString().trim(), "Login");
                // loginStatus is 1 only after a first login here and 2 only after a restore from
                // stored preferences; it is left unchanged when signed out.
                activity.loginStatus = 1;
            } else {
                // Email already stored, so it's a login from previous launches
                // Show name and other details from stored preferences
                activity.nameText.setText(PreferenceStore.getString2(activity,AppConstants.USER_EMAIL_KEY));
                activity.emailText.setText(PreferenceStore.getString2(activity,AppConstants.USER_NAME_KEY));
                // Load image into avatar
                j<Drawable> requestBuilder2;
                requestBuilder2 = c_2.a(activity).a(PreferenceStore.getString2(activity,AppConstants.USER_IMAGE_KEY));
                requestBuilder2.b(0.5f);
                requestBuilder2.a(new f().k().b(R.drawable.default_avatar).a(R.drawable.default_avatar)).a(activity.avatarView);
                activity.loginStatus = 2;
            }
        } else {
            // signed out user
            Log.d("GoogleActivity", "onAuthStateChanged:signed_out");
            // Wipe all stored data
            activity.nameText.setText("");
            activity.emailText.setText("");
            activity.phoneText.setText("");
            // All four keys are cleared. An empty email key is what marks the user as logged out
            // to the login gates.
            PreferenceStore.setString(activity,AppConstants.USER_EMAIL_KEY,"");
            PreferenceStore.setString(activity,AppConstants.USER_NAME_KEY,"");
            PreferenceStore.setString(activity,AppConstants.USER_IMAGE_KEY,"");
            PreferenceStore.setString(activity,AppConstants.USER_PHONE_KEY,"");
            // Set profile icon
            j<Drawable> requestBuilder3;
            requestBuilder3 = c_2.a(activity).a(R.drawable.default_avatar);
            requestBuilder3.b(0.5f);
            requestBuilder3.a(new f().k().b(R.drawable.default_avatar).a(R.drawable.default_avatar)).a(activity.avatarView);
        }
        // Runs on every branch, and receives null when signed out.
        GoogleSignInActivity.updateUser(activity, user);
    }
}
