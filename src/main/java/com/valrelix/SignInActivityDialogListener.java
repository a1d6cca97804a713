/*
 * Dialog button handler for ForumCommentAdapter that dismisses the dialog and opens
 * GoogleSignInActivity, using the adapter's context both to build and to start the intent.
 */
package com.valrelix;

import android.content.DialogInterface;
import android.content.Intent;

class SignInActivityDialogListener implements DialogInterface.OnClickListener {
    final ForumCommentAdapter owner;

    SignInActivityDialogListener(ForumCommentAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(owner.context, GoogleSignInActivity.class);
        owner.context.startActivity(intent);
    }
}
