/*
 * Second stage of the chained time-up animation: when the preceding animation ends, it reveals the
 * activity's submit button and plays an 800 ms FadeInDown on it with an accelerating curve.
 */
package com.valrelix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class FadeInDownAnimationListener extends AnimatorListenerAdapter {
    final QuizAnimationEndListener parent;

    FadeInDownAnimationListener(QuizAnimationEndListener parent) {
        this.parent = parent;
    }

    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Visibility is set before the animation starts so the button can be seen while it slides
        // in.
        this.parent.activity.timeUpSubmitButton.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeInDown).duration(800L).interpolate(new AccelerateInterpolator()).playOn(this.parent.activity.timeUpSubmitButton);
    }
}
