/*
 * Drops the fragment's coin button in from 50 pixels above with a one-second bounce, then sets the
 * given value as its text.
 */
package melneLor;

import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;

class BounceAnimationRunnable implements Runnable {
    final UserScoreFragment fragment;
    final int value;

    BounceAnimationRunnable(final UserScoreFragment fragment, final int value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public void run() {
        // The new animation is stored on the fragment, replacing any earlier one, and the text
        // changes as the bounce starts.
        fragment.scoreAnimation = new TranslateAnimation(0.0f, 0.0f, -50.0f, 0.0f);
        fragment.scoreAnimation.setInterpolator(new BounceInterpolator());
        fragment.scoreAnimation.setDuration(1000L);
        fragment.totalCoinButton.startAnimation(fragment.scoreAnimation);
        fragment.totalCoinButton.setText(value + "");
    }
}
