/*
 * Dialog button handler that only dismisses its dialog; it opens and closes no screen.
 */
package melneLor;

import android.content.DialogInterface;

class SignInDismissListener implements DialogInterface.OnClickListener {
    final InviteFriendClickListener owner;

    SignInDismissListener(InviteFriendClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
