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
    final SeekBar firstBar;
    final SeekBar secondBar;

    FontSettingsSaveListener(FullScreen fullScreen, SeekBar seekBar, SeekBar seekBar2) {
        this.fullScreen = fullScreen;
        firstBar = seekBar;
        secondBar = seekBar2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PreferenceStore.setInt(fullScreen, AppConstants.VALRELIX_FONT_KEY, firstBar.getProgress());
        PreferenceStore.setInt(fullScreen, AppConstants.QUIZ_GAME_FONT_KEY, secondBar.getProgress());
        AppDataStore.getInstance().contentFontSize = firstBar.getProgress();
        AppDataStore.getInstance().quizFontSize = secondBar.getProgress();
        fullScreen.pagerAdapter.notifyDataSetChanged();
        dialogInterface.dismiss();
    }
}
