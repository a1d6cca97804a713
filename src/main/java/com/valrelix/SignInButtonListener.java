package com.valrelix;

import android.content.Intent;
import android.view.View;

/**
 * Same as SignInClickListener3: it opens Google sign-in and leaves the main activity open beneath
 * it.
 */
class SignInButtonListener implements View.OnClickListener {

    final ValreLixMainActivity activity;

    SignInButtonListener(ValreLixMainActivity valreLixMainActivity) {
        activity = valreLixMainActivity;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GoogleSignInActivity.class);
        activity.startActivity(intent);
    }
}
