/*
 * Opens the sign-in activity from the owner fragment, dismisses the dialog and finishes the
 * current activity, so the current screen is not kept behind the sign-in screen.
 */
package melneLor;

import android.content.DialogInterface;
import android.content.Intent;

import com.valrelix.GoogleSignInActivity;

class SignInRedirectClickListener implements DialogInterface.OnClickListener {

    final LevelClickListener owner;

    SignInRedirectClickListener(LevelClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent signInIntent = new Intent(owner.fragment.getActivity(), GoogleSignInActivity.class);
        owner.fragment.startActivity(signInIntent);
        dialog.dismiss();
        owner.fragment.getActivity().finish();
    }
}
