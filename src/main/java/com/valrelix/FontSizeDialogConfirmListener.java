package com.valrelix;

import android.content.DialogInterface;
import android.widget.SeekBar;

import app.api.PreferenceStore;
import app.common.AppConstants;

// Confirm listener for font size changes
class FontSizeDialogConfirmListener implements DialogInterface.OnClickListener {

    final ValreLixMainActivity activity;
    final SeekBar contentFontBar;
    final SeekBar quizFontBar;

    FontSizeDialogConfirmListener(ValreLixMainActivity activity, SeekBar contentFontBar, SeekBar quizFontBar) {
        this.activity = activity;
        this.contentFontBar = contentFontBar;
        this.quizFontBar = quizFontBar;
    }

    /**
     * The content bar is saved under VALRELIX_FONT_KEY and copied to contentFontSize. The quiz bar is
     * saved under QUIZ_GAME_FONT_KEY and copied to quizFontSize. Both are written before the dialog
     * is dismissed.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Save selected values to preferences
        PreferenceStore.setInt(activity, AppConstants.VALRELIX_FONT_KEY,
                contentFontBar.getProgress());
        PreferenceStore.setInt(activity, AppConstants.QUIZ_GAME_FONT_KEY,
                quizFontBar.getProgress());

        // Update app store
        AppDataStore.getInstance().contentFontSize = contentFontBar
                .getProgress();
        AppDataStore.getInstance().quizFontSize = quizFontBar
                .getProgress();
        dialog.dismiss();
    }
}
