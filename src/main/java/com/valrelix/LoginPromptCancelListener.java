/*
 * Negative button of the login prompt built by LoginPromptTextWatcher2; it only dismisses the
 * dialog and never uses its owner.
 */
package com.valrelix;

import android.content.DialogInterface;

class LoginPromptCancelListener implements DialogInterface.OnClickListener {
    final LoginPromptTextWatcher2 owner;

    LoginPromptCancelListener(LoginPromptTextWatcher2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
