/*
 * Animator listener that chains a second effect: when the watched animation starts, card4 plays a
 * Tada animation. Cancel, end and repeat do nothing.
 */
package com.valrelix;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class TadaAnimatorListener implements Animator.AnimatorListener {
    final TadaStartListener startListener;

    TadaAnimatorListener(TadaStartListener tadaStartListener) {
        this.startListener = tadaStartListener;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        // Starts 160 ms after the watched animation begins and runs for 1200 ms, easing in and
        // out; the view is reached through three owner links from startListener.
        YoYo.with(Techniques.Tada).delay(160L).duration(1200L).interpolate(new AccelerateDecelerateInterpolator()).playOn(this.startListener.owner.owner.owner.card4);
    }
}
