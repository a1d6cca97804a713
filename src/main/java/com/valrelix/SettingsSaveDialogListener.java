package com.valrelix;

import android.content.DialogInterface;
import android.widget.SeekBar;

import app.api.PreferenceStore;
import app.common.AppConstants;

class SettingsSaveDialogListener implements DialogInterface.OnClickListener {
    final ListViewData listData;
    final SeekBar sizeBar;
    final SeekBar lineBar;

    SettingsSaveDialogListener(ListViewData listData, SeekBar sizeBar, SeekBar lineBar) {
        this.listData = listData;
        this.sizeBar = sizeBar;
        this.lineBar = lineBar;
    }

    /**
     * Same persistence as the subcategory save. Nothing is redrawn here, so the caller must
     * refresh any list that reads AppDataStore.
     */
    public void onClick(DialogInterface dialog, int which) {
        PreferenceStore.setInt(this.listData, AppConstants.VALRELIX_FONT_KEY, this.sizeBar.getProgress());
        PreferenceStore.setInt(this.listData, AppConstants.QUIZ_GAME_FONT_KEY, this.lineBar.getProgress());
        AppDataStore.getInstance().contentFontSize = this.sizeBar.getProgress();
        AppDataStore.getInstance().quizFontSize = this.lineBar.getProgress();
        dialog.dismiss();
    }
}
