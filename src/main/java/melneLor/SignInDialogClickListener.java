/*
 * Starts GoogleSignInActivity from the fragment reached through owner.owner, then dismisses the
 * prompt and finishes that fragment's activity.
 */
package melneLor;

import android.content.DialogInterface;
import android.content.Intent;

import com.valrelix.GoogleSignInActivity;

/**
 * Yes of the sign-in prompt on the level list: opens sign-in instead of the level and closes the
 * level screen, as the other quiz sign-in prompts do.
 */
class SignInDialogClickListener implements DialogInterface.OnClickListener {

    final LevelItemClickListener owner;

    SignInDialogClickListener(LevelItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent signInIntent = new Intent(owner.owner.getActivity(), GoogleSignInActivity.class);
        owner.owner.startActivity(signInIntent);
        dialog.dismiss();
        // Finishing comes after startActivity, so sign-in is already launched when the level
        // screen closes.
        owner.owner.getActivity().finish();
    }
}
