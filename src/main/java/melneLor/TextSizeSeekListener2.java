/*
 * Updates a sample text's size live as its seek bar moves, using the progress as the size in
 * scaled pixels; for example, progress 14 gives 14 sp. Nothing is stored here.
 */
package melneLor;

import android.widget.SeekBar;
import android.widget.TextView;

class TextSizeSeekListener2 implements SeekBar.OnSeekBarChangeListener {
   final QuizMainActivity activity;
   final TextView textView;

   TextSizeSeekListener2(QuizMainActivity activity, TextView textView) {
      this.activity = activity;
      this.textView = textView;
   }

   @Override 
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      this.textView.setTextSize(progress);
   }

   @Override 
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override 
   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
