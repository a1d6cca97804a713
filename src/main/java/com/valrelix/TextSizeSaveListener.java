package com.valrelix;

import android.content.DialogInterface;
import android.widget.SeekBar;

import app.api.PreferenceStore;
import app.common.AppConstants;

class TextSizeSaveListener implements DialogInterface.OnClickListener {
    final SubCategory subCategory;
    final SeekBar sizeBar;
    final SeekBar lineBar;

    TextSizeSaveListener(SubCategory subCategory, SeekBar sizeBar, SeekBar lineBar) {
        this.subCategory = subCategory;
        this.sizeBar = sizeBar;
        this.lineBar = lineBar;
    }

    /**
     * Persists both bar values, then mirrors them into AppDataStore, which is where
     * SubCategoryAdapter reads its text size.
     */
    public void onClick(DialogInterface dialog, int which) {
        PreferenceStore.setInt(this.subCategory, AppConstants.VALRELIX_FONT_KEY, this.sizeBar.getProgress());
        PreferenceStore.setInt(this.subCategory, AppConstants.QUIZ_GAME_FONT_KEY, this.lineBar.getProgress());
        AppDataStore.getInstance().contentFontSize = this.sizeBar.getProgress();
        AppDataStore.getInstance().quizFontSize = this.lineBar.getProgress();
        // Must run after the AppDataStore update. Otherwise the redrawn rows would still use the
        // old size.
        this.subCategory.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
