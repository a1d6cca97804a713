/*
 * Previews a font size on the subcategory screen as its seek bar moves. Each progress change
 * becomes the given TextView's text size. Nothing is stored, and touch start and stop do nothing.
 */
package com.valrelix;

import android.widget.SeekBar;
import android.widget.TextView;

// Seek bar listener for subcategory font size
class SubCategoryFontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final SubCategory subCategory;
    final TextView textView;

    SubCategoryFontSizeSeekListener(SubCategory category, TextView view) {
        this.subCategory = category;
        this.textView = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used as the size in scaled pixels; a progress of 18 shows 18sp text.
        textView.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
