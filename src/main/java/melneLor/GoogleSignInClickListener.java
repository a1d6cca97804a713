/*
 * Dialog button handler that reaches its activity through the owning InviteFriendClickListener.
 */
package melneLor;

import android.content.DialogInterface;
import android.content.Intent;

import com.valrelix.GoogleSignInActivity;

/**
 * Opens the Google sign-in screen and closes the score screen.
 */
class GoogleSignInClickListener implements DialogInterface.OnClickListener {
    final InviteFriendClickListener owner;

    GoogleSignInClickListener(InviteFriendClickListener owner) {
        this.owner = owner;
    }

    /**
     * The sign-in activity is started before finish is called, so the new screen is launched
     * before the current one closes.
     */
    public void onClick(DialogInterface dialog, int which) {
        Intent signInIntent = new Intent(owner.activity, GoogleSignInActivity.class);
        owner.activity.startActivity(signInIntent);
        dialog.dismiss();
        owner.activity.finish();
    }
}
