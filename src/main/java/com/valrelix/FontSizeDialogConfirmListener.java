package com.valrelix;

import android.content.DialogInterface;
import android.widget.SeekBar;

import app.api.PreferenceStore;
import app.common.AppConstants;

// Confirm listener for font size changes
class FontSizeDialogConfirmListener implements DialogInterface.OnClickListener {

    final ValreLixMainActivity activity;
    final SeekBar firstSeekBar;
    final SeekBar secondSeekBar;

    FontSizeDialogConfirmListener(ValreLixMainActivity activity, SeekBar bar, SeekBar bar1) {
        this.activity = activity;
        this.firstSeekBar = bar;
        this.secondSeekBar = bar1;
    }

    /**
     * The first bar is saved under VALRELIX_FONT_KEY and copied to contentFontSize. The second is
     * saved under QUIZ_GAME_FONT_KEY and copied to quizFontSize. Both are written before the dialog
     * is dismissed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Save selected values to preferences
        PreferenceStore.setInt(activity, AppConstants.VALRELIX_FONT_KEY,
                firstSeekBar.getProgress());
        PreferenceStore.setInt(activity, AppConstants.QUIZ_GAME_FONT_KEY,
                secondSeekBar.getProgress());

        // Update app store
        AppDataStore.getInstance().contentFontSize = firstSeekBar
                .getProgress();
        AppDataStore.getInstance().quizFontSize = secondSeekBar
                .getProgress();
        dialog.dismiss();
    }
}
