package com.valrelix;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

/**
 * Result listener for login attempt
 */
class GoogleSignInResultListener implements OnCompleteListener<AuthResult> {

    final GoogleSignInActivity activity;

    GoogleSignInResultListener(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    /**
     * Both outcomes call updateUi, passing null on failure. The progress indicator is hidden
     * last, whichever way the task ended.
     */
    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            Log.d("GoogleActivity", "signInWithCredential:success");
            FirebaseUser user = activity.auth.getCurrentUser();
            activity.updateUi(user);
        } else {
            Log.w("GoogleActivity", "signInWithCredential:failure", task.getException());
            Snackbar.make(activity.findViewById(R.id.main_layout), "Authentication Failed.", Snackbar.LENGTH_SHORT).show();
            activity.updateUi(null);
        }
        activity.dismissProgressDialog();
    }
}
