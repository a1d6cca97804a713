/*
 * Gives a live preview for a size seek bar by setting the TextView's text size on every progress
 * change, whether from a drag or from setProgress.
 */
package com.valrelix;

import android.widget.SeekBar;
import android.widget.TextView;

class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final ListViewData listData;
    final TextView textView;

    SizeSeekBarListener(ListViewData listData, TextView textView) {
        this.listData = listData;
        this.textView = textView;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress value is used directly in scaled pixels, so the bar's range is also the
        // preview's size range.
        this.textView.setTextSize(progress);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
