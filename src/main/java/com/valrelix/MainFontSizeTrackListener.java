/*
 * Previews the font size as the bar moves. Each progress value becomes the TextView's text size,
 * and touch start and stop are ignored. No value is stored by this listener.
 */
package com.valrelix;

import android.widget.SeekBar;
import android.widget.TextView;

// Track listener for main font size
class MainFontSizeTrackListener implements SeekBar.OnSeekBarChangeListener {

    final ValreLixMainActivity activity;
    final TextView textView;

    MainFontSizeTrackListener(ValreLixMainActivity activity, TextView view) {
        this.activity = activity;
        this.textView = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress maps one-to-one to scaled pixels: progress 16 gives 16sp text.
        textView.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
