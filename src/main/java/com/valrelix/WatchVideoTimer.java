/*
 * Countdown for a watch-video button: each tick shows the remaining whole seconds on the button,
 * and at the end the button becomes clickable, green and relabelled. If the screen's reward ad has
 * still not loaded by then, the dialog is closed and the quiz at itemPos is opened directly.
 */
package com.valrelix;

import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatButton;

class WatchVideoTimer extends CountDownTimer {
  final SearchFullScreen screen;
  final AppCompatButton button;
  final androidx.appcompat.app.AlertDialog dialog;
  final int itemPos;

    WatchVideoTimer(SearchFullScreen screen, long millisInFuture, long countDownInterval, AppCompatButton button, androidx.appcompat.app.AlertDialog dialog, int itemPosition) {
  super(millisInFuture, countDownInterval) ;
        this.screen = screen;
        this.button = button;
        this.dialog = dialog;
        this.itemPos = itemPosition;
    }


    @Override
    public void onFinish()
    {
        button.setClickable(true);
        button.setText(" Watch Video ");
        button.setBackgroundResource(R.color.green);
        if (screen.rewardAd.isLoaded() == false)
        {
            dialog.dismiss();
            screen.openQuizTest(itemPos);
        }
    }
    @Override
    public void onTick(long ms)
    {
        // Integer division truncates, so 4,600 ms shows as 4.
        ms /= 1000;
        button.setText(" Watch Video ( " +ms+ " )");
    }
}
