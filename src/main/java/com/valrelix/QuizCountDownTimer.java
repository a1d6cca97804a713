/*
 * Runs a quiz countdown that shares state with QuizTestActivity through the activity's fields.
 * Each tick stores the remaining time, shows it as mm:ss and blinks the timer once it falls below
 * the warning threshold. On finish it locks the pager and the question adapter and, only once,
 * starts the time-up animation.
 */
package com.valrelix;

import android.os.CountDownTimer;
import android.view.View;

import java.util.Locale;

class QuizCountDownTimer extends CountDownTimer {
    final QuizTestActivity quizActivity;

    QuizCountDownTimer(QuizTestActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.quizActivity = activity;
    }

    /**
     * The view lock-down runs on every call. The timer cancel and the time-up animation are
     * guarded by answerLocked, so they happen at most once.
     */
    public void onFinish() {
        // The timer is shown as 00:00 and set visible on purpose, because the last tick of a blink
        // may have left it invisible.
        this.quizActivity.timerText.setText("00:00");
        this.quizActivity.timerText.setVisibility(View.VISIBLE);
        this.quizActivity.questionPager.setSwipeLocked(true);
        this.quizActivity.questionAdapter.setTimeUp();
        this.quizActivity.nextFab.setVisibility(View.GONE);
        if (!this.quizActivity.answerLocked) {
            this.quizActivity.answerLocked = true;
            // answerLocked is set before cancel and the animation, so any later onFinish skips
            // this block.
            this.quizActivity.countDownTimer.cancel();
            this.quizActivity.showTimeUpAnimation();
        }

    }

    public void onTick(long millisUntilFinished) {
        this.quizActivity.remainingMillis = millisUntilFinished;
        // Seconds are truncated, so 59,999 ms remaining gives 59 and shows 00:59.
        this.quizActivity.remainingSeconds = millisUntilFinished / 1000L;
        // Blink the timer once the remaining time drops below the warning threshold
        if (millisUntilFinished < this.quizActivity.warningMillis) {
            if (this.quizActivity.blinkOn) {
                this.quizActivity.timerText.setVisibility(View.VISIBLE);
            } else {
                this.quizActivity.timerText.setVisibility(View.INVISIBLE);
            }

            // Flipping the flag on every tick alternates the timer between visible and invisible,
            // one state per tick interval.
            this.quizActivity.blinkOn = !this.quizActivity.blinkOn;
        }

        // Both parts are zero-padded, so 125 seconds shows 02:05. Minutes have no cap, so 6000
        // seconds shows 100:00.
        String timeText = String.format(Locale.getDefault(), "%02d", this.quizActivity.remainingSeconds / 60L) + ":" + String.format(Locale.getDefault(), "%02d", this.quizActivity.remainingSeconds % 60L);
        this.quizActivity.timerText.setText(timeText);
    }
}
