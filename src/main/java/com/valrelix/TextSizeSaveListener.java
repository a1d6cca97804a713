/*
 * Saves two seek bars' positions as the content and quiz font sizes for the SubCategory screen.
 * Both go to PreferenceStore and the shared AppDataStore, then the screen's adapter is refreshed
 * before the dialog closes.
 */
package com.valrelix;

import android.content.DialogInterface;
import android.widget.SeekBar;

import app.api.PreferenceStore;
import app.common.AppConstants;

class TextSizeSaveListener implements DialogInterface.OnClickListener {
    final SubCategory subCategory;
    final SeekBar contentFontBar;
    final SeekBar quizFontBar;

    TextSizeSaveListener(SubCategory subCategory, SeekBar contentFontBar, SeekBar quizFontBar) {
        this.subCategory = subCategory;
        this.contentFontBar = contentFontBar;
        this.quizFontBar = quizFontBar;
    }

    public void onClick(DialogInterface dialog, int which) {
        PreferenceStore.setInt(this.subCategory, AppConstants.VALRELIX_FONT_KEY, this.contentFontBar.getProgress());
        PreferenceStore.setInt(this.subCategory, AppConstants.QUIZ_GAME_FONT_KEY, this.quizFontBar.getProgress());
        AppDataStore.getInstance().contentFontSize = this.contentFontBar.getProgress();
        AppDataStore.getInstance().quizFontSize = this.quizFontBar.getProgress();
        // Refreshing makes the list rebind its rows, so a getView that reads AppDataStore's font
        // size, as SubCategoryAdapter's does, shows the new size at once.
        this.subCategory.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
