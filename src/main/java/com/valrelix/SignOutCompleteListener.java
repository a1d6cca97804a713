package com.valrelix;

/**
 * Complete listener for sign out trigger
 */
class SignOutCompleteListener implements com.google.android.gms.tasks.c_2<Void> {

    final GoogleSignInActivity activity;

    SignOutCompleteListener(GoogleSignInActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when sign-out finishes without checking whether it succeeded. It always calls
     * updateUser with null.
     */
    @Override
    public void a(com.google.android.gms.tasks.g<Void> task) {
        GoogleSignInActivity.updateUser(activity, null);
    }
}
