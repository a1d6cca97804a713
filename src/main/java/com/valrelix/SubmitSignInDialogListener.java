package com.valrelix;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Ok" on the submit sign-in prompt.
 */
class SubmitSignInDialogListener implements DialogInterface.OnClickListener {

    // Reference to the outer SubmitClickListener instance
    final SubmitClickListener owner;

    // Constructor to receive that outer reference
    SubmitSignInDialogListener(SubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismiss the dialog and launch the GoogleSignInActivity
        dialog.dismiss();
        // Both the Intent's context and the start call go through owner.owner, which must still be
        // usable at click time.
        Intent intent = new Intent(owner.owner.getActivity(), GoogleSignInActivity.class);
        owner.owner.startActivity(intent);
    }
}
