/*
 * Closes the dialog, then starts the next level through startQuizPlay; as the sign-in prompt's No
 * button, declining sign-in still starts play.
 */
package melneLor;

import android.content.DialogInterface;

class LaunchQuizDialogListener implements DialogInterface.OnClickListener {
    final LevelClickListener listener;

    LaunchQuizDialogListener(final LevelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        dialog.dismiss();
        listener.startQuizPlay();
    }
}
