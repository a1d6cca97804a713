/*
 * Saves two seek bars' positions as the content and quiz font sizes. It persists both to
 * PreferenceStore and copies them into the shared AppDataStore, so code reading the store sees the
 * new sizes at once, then dismisses.
 */
package com.valrelix;

import android.content.DialogInterface;
import android.widget.SeekBar;

import app.api.PreferenceStore;
import app.common.AppConstants;

class SettingsSaveDialogListener implements DialogInterface.OnClickListener {
    final ListViewData listData;
    final SeekBar contentFontBar;
    final SeekBar quizFontBar;

    SettingsSaveDialogListener(ListViewData listData, SeekBar contentFontBar, SeekBar quizFontBar) {
        this.listData = listData;
        this.contentFontBar = contentFontBar;
        this.quizFontBar = quizFontBar;
    }

    public void onClick(DialogInterface dialog, int which) {
        PreferenceStore.setInt(this.listData, AppConstants.VALRELIX_FONT_KEY, this.contentFontBar.getProgress());
        PreferenceStore.setInt(this.listData, AppConstants.QUIZ_GAME_FONT_KEY, this.quizFontBar.getProgress());
        // No adapter is refreshed here, unlike in TextSizeSaveListener, so rows already drawn keep
        // their old size until they are rebound.
        AppDataStore.getInstance().contentFontSize = this.contentFontBar.getProgress();
        AppDataStore.getInstance().quizFontSize = this.quizFontBar.getProgress();
        dialog.dismiss();
    }
}
