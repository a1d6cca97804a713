package com.valrelix;

import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Starts the card1, card2, card3 tada chain and reposts itself every 10 seconds.
 */
class RepeatingTadaRunnable implements Runnable {
    final QuizTestFragment owner;

    RepeatingTadaRunnable(QuizTestFragment fragment) {
        this.owner = fragment;

    }

    @Override
    public void run() {
        YoYo.with(Techniques.Tada).duration(1200L).interpolate(new AccelerateDecelerateInterpolator()).withListener(new DelayedTadaListener(this)).playOn(owner.card1);
        // The repost is unconditional; the loop stops only when this runnable is removed from
        // timerHandler.
        owner.timerHandler.postDelayed(this, 10000L);
    }

}
