package com.valrelix;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Second link of the card animation chain. When card1's tada starts, card2's tada is scheduled 80
 * ms later.
 */
class DelayedTadaListener implements Animator.AnimatorListener {

    final RepeatingTadaRunnable owner;

    DelayedTadaListener(RepeatingTadaRunnable repeatingTadaRunnable) {

        this.owner = repeatingTadaRunnable;
    }

        @Override
        public void onAnimationStart(Animator animation) {


            // Only onAnimationStart chains onward; the end, cancel and repeat callbacks do
            // nothing.
            YoYo.with(Techniques.Tada).delay(80).duration(1200L).interpolate(new AccelerateDecelerateInterpolator()).withListener(new TadaStartListener(this)).playOn(owner.owner.card2);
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
