/*
 * A dialog button handler that opens GoogleSignInActivity from the prompt's activity. It dismisses
 * the dialog, then finishes that activity, so Back from sign-in does not return to it.
 */
package melneLor;

import android.content.DialogInterface;
import android.content.Intent;

import com.valrelix.GoogleSignInActivity;

class SignInDialogListener implements DialogInterface.OnClickListener {
    final SignInPromptListener prompt;

    SignInDialogListener(final SignInPromptListener prompt) {
        this.prompt = prompt;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        final Intent openSignIn = new Intent(prompt.activity, GoogleSignInActivity.class);
        prompt.activity.startActivity(openSignIn);
        dialog.dismiss();
        prompt.activity.finish();
    }
}
