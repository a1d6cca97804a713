/*
 * Yes button of the purchase flow's login prompt. It reaches the fragment through the purchase
 * listener's own owner, opens the sign-in activity, dismisses the dialog and finishes the current
 * activity. The quiz is not started.
 */
package melneLor;

import android.content.DialogInterface;
import android.content.Intent;

import com.valrelix.GoogleSignInActivity;

class SignInRedirectListener implements DialogInterface.OnClickListener {

    final LevelPurchaseListener owner;

    SignInRedirectListener(LevelPurchaseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Redirect to login page
        Intent loginIntent = new Intent(owner.owner.fragment.getActivity(), GoogleSignInActivity.class);
        owner.owner.fragment.startActivity(loginIntent);
        dialog.dismiss();
        owner.owner.fragment.getActivity().finish();
    }
}
