/*
 * First stage of the time-up animation chain: when the prior animation ends, it drops the time-up
 * text out over 1200 ms, and that animation's end hands control to FadeInDownAnimationListener to
 * reveal the submit button.
 */
package com.valrelix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class QuizAnimationEndListener extends AnimatorListenerAdapter {
    final QuizTestActivity activity;

    QuizAnimationEndListener(QuizTestActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        YoYo.with(Techniques.DropOut).duration(1200L).interpolate(new AccelerateDecelerateInterpolator()).withListener(new FadeInDownAnimationListener(this)).playOn(this.activity.timeUpText);
    }
}
