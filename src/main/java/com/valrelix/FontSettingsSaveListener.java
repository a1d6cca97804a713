package com.valrelix;

import android.content.DialogInterface;
import android.widget.SeekBar;

import app.api.PreferenceStore;
import app.common.AppConstants;

/**
 * Saves both seek bar positions as font settings and mirrors them into AppDataStore. The app font
 * value goes to contentFontSize and the quiz font value to quizFontSize. It then refreshes the pager
 * before closing the dialog.
 */
class FontSettingsSaveListener implements DialogInterface.OnClickListener {
    final FullScreen fullScreen;
    final SeekBar contentFontBar;
    final SeekBar quizFontBar;

    FontSettingsSaveListener(FullScreen fullScreen, SeekBar contentFontBar, SeekBar quizFontBar) {
        this.fullScreen = fullScreen;
        this.contentFontBar = contentFontBar;
        this.quizFontBar = quizFontBar;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PreferenceStore.setInt(fullScreen, AppConstants.VALRELIX_FONT_KEY, contentFontBar.getProgress());
        PreferenceStore.setInt(fullScreen, AppConstants.QUIZ_GAME_FONT_KEY, quizFontBar.getProgress());
        AppDataStore.getInstance().contentFontSize = contentFontBar.getProgress();
        AppDataStore.getInstance().quizFontSize = quizFontBar.getProgress();
        fullScreen.pagerAdapter.notifyDataSetChanged();
        dialogInterface.dismiss();
    }
}
