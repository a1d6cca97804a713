package com.valrelix;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Third link of the card animation chain. When card2's tada starts, card3's tada is scheduled 120
 * ms later.
 */
class TadaStartListener implements Animator.AnimatorListener {

    final DelayedTadaListener owner;

    TadaStartListener(DelayedTadaListener delayedTadaListener) {
        this.owner = delayedTadaListener;
    }

        @Override
        public void onAnimationStart(Animator animation) {
            // owner.owner.owner walks DelayedTadaListener, then RepeatingTadaRunnable, then
            // QuizTestFragment to reach card3.
            YoYo.with(Techniques.Tada).delay(120).duration(1200L).interpolate(new AccelerateDecelerateInterpolator()).withListener(new TadaAnimatorListener(this)).playOn(owner.owner.owner.card3);
        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
