/*
 * Listens to one rewarded video on SearchFullScreen. When the reward is granted it resets the
 * reward state, then builds and shows a one-button dialog whose OK goes through
 * RewardedQuizOpenListener to open the quiz. That path needs the screen's rewardRequested,
 * typeface and pendingPos fields, all reached through activity. The other callbacks only write to
 * the log under "AppLog".
 */
package com.valrelix;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import app.api.PreferenceStore;
import app.common.AppConstants;

/**
 * Rewarded video callbacks for SearchFullScreen. Only onRewarded changes state; the others just
 * log.
 */
class SearchRewardedVideoListener implements RewardedVideoAdListener {

    /**
     * The screen this listener changes; RewardedQuizOpenListener also reads it through this field.
     */
    final SearchFullScreen activity;

    SearchRewardedVideoListener(SearchFullScreen searchFullScreen) {
        super();
        this.activity = searchFullScreen;
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // A granted reward clears the pending request and resets the stored reward ad count to 0.
        this.activity.rewardRequested = false;
        PreferenceStore.setInt(this.activity, AppConstants.REWARD_AD_COUNT_KEY, 0);
        // Logged after the state reset, so the entry means the flag and the count are already
        // cleared.
        Log.e("AppLog", "Reward AdCall AfterWatchVideo");


        androidx.appcompat.app.AlertDialog dialog;
        androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this.activity);
        // Inflated with no parent, since the builder's setView attaches it to the dialog later.
        View dialogView = this.activity.getLayoutInflater().inflate(R.layout.dialog_quiz_reward_user_ask, null);
        TextView description = dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
        TextView title = dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
        Button okButton = dialogView.findViewById(R.id.dialog_yes);
        Button noButton = dialogView.findViewById(R.id.dialog_no);
        FrameLayout noLayout = dialogView.findViewById(R.id.cardViewLayout_dialog_no);
        // Hiding both the No button and its card leaves OK as the only choice.
        noButton.setVisibility(View.GONE);
        noLayout.setVisibility(View.GONE);
        // Relabelled because the dialog is now a notice, not a yes/no question.
        okButton.setText("ok");
        title.setText(this.activity.getResources().getString(R.string.dialog_QuizTest_Reward_Complete_Title));
        description.setText(this.activity.getResources().getString(R.string.dialog_QuizTest_Reward_Complete_Content));
        // Only the description gets the screen's typeface; the title keeps the one in the layout.
        description.setTypeface(this.activity.typeface);
        dialogBuilder.setView(dialogView);
        // create() returns the dialog so its window can be changed before show().
        dialog = dialogBuilder.create();
        // A transparent window background keeps only the layout's own shape visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Shown before OK gets its listener; this works because a click can only come after the
        // dialog is on screen.
        dialog.show();
        // RewardedQuizOpenListener gets this listener and the dialog.
        okButton.setOnClickListener(new RewardedQuizOpenListener(this, dialog));
    }

    @Override
    public void onRewardedVideoStarted() {
        Log.e("AppLog", " Reward : adStart");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Log.e("AppLog", " Reward : adClose");
    }

    /**
     * Leaving the app for the ad does nothing and is not logged.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The errorCode is not written to the log; only the failure itself is.
        Log.e("AppLog", " Reward : adLoaded failed");
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.e("AppLog", " Reward : adLoaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.e("AppLog", " Reward : adOpen");
    }

    /**
     * Video completion has no effect; only onRewarded acts on a watched video.
     */
    @Override
    public void onRewardedVideoCompleted() {
    }
}
