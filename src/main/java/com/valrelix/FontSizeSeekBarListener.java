/*
 * Gives a live preview for a font-size seek bar by applying each progress change, whether from a
 * drag or from code, as the TextView's text size.
 */
package com.valrelix;

import android.widget.SeekBar;
import android.widget.TextView;

class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ListViewData listData;
    final TextView textView;

    FontSizeSeekBarListener(ListViewData listData, TextView textView) {
        this.listData = listData;
        this.textView = textView;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used directly as the size in scaled pixels, so a progress of 0 gives
        // zero-size text.
        this.textView.setTextSize(progress);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
