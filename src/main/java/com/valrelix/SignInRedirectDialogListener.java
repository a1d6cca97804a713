/*
 * Dialog button handler that closes its dialog, then starts GoogleSignInActivity from the activity
 * held by the LoginPromptTextWatcher it is built with.
 */
package com.valrelix;

import android.content.DialogInterface;
import android.content.Intent;

class SignInRedirectDialogListener implements DialogInterface.OnClickListener {
    final LoginPromptTextWatcher parent;

    SignInRedirectDialogListener(LoginPromptTextWatcher loginPromptTextWatcher) {
        super();
        this.parent = loginPromptTextWatcher;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent signIn = new Intent(this.parent.activity, GoogleSignInActivity.class);
        this.parent.activity.startActivity(signIn);
    }
}
