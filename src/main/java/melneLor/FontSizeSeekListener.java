/*
 * Previews a font size while its seek bar moves by setting the sample text's size to the bar's
 * progress. Nothing is saved here.
 */
package melneLor;

import android.widget.SeekBar;
import android.widget.TextView;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
   final QuizMainActivity activity;
   final TextView textView;

   FontSizeSeekListener(QuizMainActivity activity, TextView textView) {
      this.activity = activity;
      this.textView = textView;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // setTextSize(float) works in scaled pixels, so progress 20 shows 20 sp and progress 0 shows
      // size 0.
      this.textView.setTextSize(progress);
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
