/*
 * Shows a live font-size preview while a seek bar moves. Each progress change sets the given
 * TextView to that size. Nothing is saved here, and the touch start and stop callbacks do nothing.
 */
package com.valrelix;

import android.widget.SeekBar;
import android.widget.TextView;

// Seek bar listener for main font size
class MainFontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ValreLixMainActivity activity;
    final TextView textView;

    MainFontSizeSeekListener(ValreLixMainActivity activity, TextView view) {
        this.activity = activity;
        this.textView = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used directly as a size in scaled pixels, so a progress of 20 shows 20sp
        // text.
        textView.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
