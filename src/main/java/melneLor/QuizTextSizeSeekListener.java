/*
 * Applies each seek-bar change straight to a sample TextView in sp, so the user sees the quiz text
 * size before confirming.
 */
package melneLor;

import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Previews the quiz text size of the font dialog on the level screen: progress is the size in sp.
 */
class QuizTextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
   final QuizLevel level;
   final TextView textView;

   QuizTextSizeSeekListener(QuizLevel level, TextView textView) {
      this.level = level;
      this.textView = textView;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // fromUser is not checked, so programmatic changes resize the sample too; progress 14 shows
      // 14 sp text.
      this.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, progress);
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
   }
}
