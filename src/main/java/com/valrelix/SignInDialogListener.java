/*
 * Dialog button handler used from a like action: it dismisses the dialog, then opens
 * GoogleSignInActivity with the context of the adapter held by its parent listener.
 */
package com.valrelix;

import android.content.DialogInterface;
import android.content.Intent;

class SignInDialogListener implements DialogInterface.OnClickListener {
    final LikeClickListener2 parent;

    SignInDialogListener(LikeClickListener2 likeClickListener2) {
        super();
        this.parent = likeClickListener2;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent signIn = new Intent(this.parent.adapter.context, GoogleSignInActivity.class);
        this.parent.adapter.context.startActivity(signIn);
    }
}
