/*
 * OK button of the reward-complete dialog built in SearchRewardedVideoListener.onRewarded: it
 * closes that dialog, then opens the quiz test of the owner's SearchFullScreen.
 */
package com.valrelix;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

class RewardedQuizOpenListener implements View.OnClickListener {
    final SearchRewardedVideoListener owner;
    final AlertDialog dialog;

    RewardedQuizOpenListener(SearchRewardedVideoListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so the dialog is already closing when openQuizTest runs.
        dialog.dismiss();
        SearchFullScreen screen = owner.activity;
        // Reads pendingPos at click time, not a value captured when the listener was made.
        screen.openQuizTest(screen.pendingPos);
    }
}
