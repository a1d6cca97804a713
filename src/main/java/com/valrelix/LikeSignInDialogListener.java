package com.valrelix;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "Ok" on the like sign-in prompt: the dialog closes, then sign-in starts.
 */
class LikeSignInDialogListener implements DialogInterface.OnClickListener {

    // Reference to the outer LikeClickListener instance
    final LikeClickListener owner;

    // Constructor to receive that outer reference
    LikeSignInDialogListener(LikeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Just dismiss the dialog and launch the GoogleSignInActivity
        dialog.dismiss();
        // The context is reached through two owner hops, and both must be set at click time.
        Intent intent = new Intent(
                owner.owner.context,
                GoogleSignInActivity.class
        );
        owner.owner.context.startActivity(intent);
    }
}
