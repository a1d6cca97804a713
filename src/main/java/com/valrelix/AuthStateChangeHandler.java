/*
 * Keeps the sign-in screen and the stored profile in step with Firebase's auth state. When a user
 * is signed in and no email is stored yet, it treats the event as a first login: it saves the
 * trimmed email, name and photo URL, loads the photo, calls storeUserDetails with a "Login" action
 * and sets loginStatus to 1. When an email is already stored, it shows the saved name, email and
 * avatar and sets loginStatus to 2. On sign-out it blanks the fields, empties four preference keys
 * and shows the default avatar. Every path ends in updateUi.
 */
package com.valrelix;

import android.graphics.drawable.Drawable;
import android.util.Log;

import app.api.PreferenceStore;
import app.common.AppConstants;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Auth state change listener managing login state
 */
class AuthStateChangeHandler implements FirebaseAuth.AuthStateListener {

    /**
     * Activity whose views, fields and methods each branch writes to; the handler keeps no state
     * of its own.
     */
    final GoogleSignInActivity activity;

    AuthStateChangeHandler(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        // Null here means signed out and selects the wipe branch.
        FirebaseUser user = firebaseAuth.getCurrentUser();
        if (user != null) {
            Log.d("GoogleActivity", "onAuthStateChanged:signed_in:" + user.getUid());
            // We handle this differently for the first time vs other times
            if (PreferenceStore.getString2(activity, AppConstants.USER_EMAIL_KEY).isEmpty()) {
                // Email not stored, so this is the first login
                activity.emailField.setText("" + user.getEmail());
                // Storing values
                PreferenceStore.setString(activity, AppConstants.USER_EMAIL_KEY,user.getEmail().trim());
                // Preferences are written only on the first login, and later launches read them
                // back in the else branch, so what a restart shows is these saved values, not
                // fresh account data.
                PreferenceStore.setString(activity,AppConstants.USER_NAME_KEY,user.getDisplayName().trim());
                PreferenceStore.setString(activity,AppConstants.USER_IMAGE_KEY,user.getPhotoUrl().toString().trim());
                // Show name and photo
                RequestBuilder<Drawable> requestBuilder;
                requestBuilder = Glide.with(activity).load(user.getPhotoUrl().toString().trim());
                // Glide's thumbnail(0.5f) also requests a version at half the target size, which
                // can appear while the full image loads.
                requestBuilder.thumbnail(0.5f);
                // Unlike the other two branches, this load applies no circle crop, placeholder or
                // error image.
                requestBuilder.into(activity.iconImage);
                // Do login
                activity.storeUserDetails(user.getDisplayName().trim(), user.getEmail().trim(), "", "", user.getPhotoUrl().toString().trim(), "Login");
                // 1 marks a sign-in that just stored the profile; the restore branch sets 2
                // instead.
                activity.loginStatus = 1;
            } else {
                // Email already stored, so it's a login from previous launches
                // Show name and other details from stored preferences
                activity.nameField.setText(PreferenceStore.getString2(activity,AppConstants.USER_NAME_KEY));
                activity.emailField.setText(PreferenceStore.getString2(activity,AppConstants.USER_EMAIL_KEY));
                // Load image into avatar
                RequestBuilder<Drawable> requestBuilder2;
                requestBuilder2 = Glide.with(activity).load(PreferenceStore.getString2(activity,AppConstants.USER_IMAGE_KEY));
                requestBuilder2.thumbnail(0.5f);
                // If the stored URL is empty or fails to load, the error drawable shows the
                // default avatar, circle-cropped like a real photo.
                requestBuilder2.apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)).into(activity.iconImage);
                activity.loginStatus = 2;
            }
        } else {
            // signed out user
            Log.d("GoogleActivity", "onAuthStateChanged:signed_out");
            // Wipe all stored data
            activity.nameField.setText("");
            activity.emailField.setText("");
            activity.phoneField.setText("");
            // Emptying the stored email makes the next sign-in take the first-login branch again,
            // and makes the login-gated list clicks send the user to sign in.
            PreferenceStore.setString(activity,AppConstants.USER_EMAIL_KEY,"");
            PreferenceStore.setString(activity,AppConstants.USER_NAME_KEY,"");
            PreferenceStore.setString(activity,AppConstants.USER_IMAGE_KEY,"");
            PreferenceStore.setString(activity,AppConstants.USER_PHONE_KEY,"");
            // Set profile icon
            RequestBuilder<Drawable> requestBuilder3;
            // The default avatar is loaded through Glide with the same crop, so the image view
            // looks the same as with a real photo.
            requestBuilder3 = Glide.with(activity).load(R.drawable.default_avatar);
            requestBuilder3.thumbnail(0.5f);
            requestBuilder3.apply(new RequestOptions().circleCrop().placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar)).into(activity.iconImage);
        }
        // Receives the current user, or null after sign-out.
        activity.updateUi(user);
    }
}
