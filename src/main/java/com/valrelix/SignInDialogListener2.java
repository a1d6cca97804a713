/*
 * Positive button of the login prompt from LoginPromptTextWatcher2. It dismisses the dialog and
 * opens GoogleSignInActivity, reaching the fragment through the watcher's owner field.
 */
package com.valrelix;

import android.content.DialogInterface;
import android.content.Intent;

class SignInDialogListener2 implements DialogInterface.OnClickListener {
    final LoginPromptTextWatcher2 owner;

    SignInDialogListener2(LoginPromptTextWatcher2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(owner.owner.getActivity(), GoogleSignInActivity.class);
        // The intent is built from the fragment's activity but launched by the fragment itself.
        owner.owner.startActivity(intent);
    }
}
