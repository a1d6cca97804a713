/*
 * Previews a font size on the subcategory screen while its bar is dragged. Every progress value
 * becomes the TextView's text size. No value is saved, and the touch callbacks are empty.
 */
package com.valrelix;

import android.widget.SeekBar;
import android.widget.TextView;

// Track listener for subcategory font size
class SubCategoryFontSizeTrackListener implements SeekBar.OnSeekBarChangeListener {

    final SubCategory subCategory;
    final TextView textView;

    SubCategoryFontSizeTrackListener(SubCategory category, TextView view) {
        this.subCategory = category;
        this.textView = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress maps directly to scaled pixels, so 24 gives 24sp text.
        textView.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
