package com.valrelix;

/**
 * Complete listener for sign out trigger
 */
class SignOutCompleteListener implements com.google.android.gms.tasks.OnCompleteListener<Void> {

    final GoogleSignInActivity activity;

    SignOutCompleteListener(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when sign-out finishes without checking whether it succeeded. It always calls
     * updateUi with null.
     */
    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Void> task) {
        activity.updateUi(null);
    }
}
