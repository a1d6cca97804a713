/*
 * Negative button of the login prompt: it dismisses the dialog and then starts the quiz through
 * the owning purchase listener, without signing in.
 */
package melneLor;

import android.content.DialogInterface;

class ContinueWithoutLoginListener implements DialogInterface.OnClickListener {

    final LevelPurchaseListener owner;

    ContinueWithoutLoginListener(LevelPurchaseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.startQuizPlay();
    }
}
