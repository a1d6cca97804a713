package com.valrelix;

import android.content.Intent;
import android.view.View;

/**
 * Starts Google sign-in without finishing the main activity, so back returns to it.
 */
class SignInClickListener3 implements View.OnClickListener {

    final ValreLixMainActivity activity;

    SignInClickListener3(ValreLixMainActivity activity) {

        this.activity = activity;
    }

        @Override
        public void onClick(View v) {
           Intent intent= new Intent(activity,GoogleSignInActivity.class);
            activity.startActivity(intent);
        }

    }
