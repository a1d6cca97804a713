package com.valrelix;

import android.util.Log;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

/**
 * Result listener for login attempt
 */
class GoogleSignInResultListener implements com.google.android.gms.tasks.c_2<AuthResult> {

    final GoogleSignInActivity activity;

    GoogleSignInResultListener(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    /**
     * Both outcomes call updateUser, passing null on failure. The progress indicator is hidden
     * last, whichever way the task ended.
     */
    @Override
    public void a(com.google.android.gms.tasks.g<AuthResult> task) {
        if (task.e()) {
            Log.d("GoogleActivity", "signInWithCredential:success");
            FirebaseUser user = activity.firebaseAuth.a();
            GoogleSignInActivity.updateUser(activity, user);
        } else {
            Log.w("GoogleActivity", "signInWithCredential:failure", task.a());
            Snackbar.a(activity.findViewById(R.id.main_layout), "Authentication Failed.", -1).k();
            GoogleSignInActivity.updateUser(activity, null);
        }
        activity.hideProgress();
    }
}
