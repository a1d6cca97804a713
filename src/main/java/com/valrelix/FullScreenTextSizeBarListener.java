/*
 * Seek bar handler that sets the feedback text size to the bar's progress, taken as scaled pixels,
 * on every change made by the user or in code; starting and stopping tracking do nothing.
 */
package com.valrelix;

import android.widget.SeekBar;
import android.widget.TextView;

class FullScreenTextSizeBarListener implements SeekBar.OnSeekBarChangeListener {
  final FullScreen screen;
  final TextView feedback;


    FullScreenTextSizeBarListener(FullScreen screen, TextView feedback) {
        this.screen = screen;
        this.feedback = feedback;
    }

  
  @Override
  public void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
   feedback.setTextSize(progress);
  }
  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
  }
  
}
