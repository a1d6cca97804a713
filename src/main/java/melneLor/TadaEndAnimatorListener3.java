/*
 * Ends the two-card Tada chain that TadaLoopRunnable starts when only card1 and card2 are visible.
 * Its single action is in the start callback; the cancel, end and repeat callbacks are empty, so
 * the chain stops here until the loop runs again.
 */
package melneLor;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class TadaEndAnimatorListener3 implements Animator.AnimatorListener {
	final TadaLoopRunnable owner;

	TadaEndAnimatorListener3(TadaLoopRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}

	/**
	 * Two-card case: animates card2 160 ms after card1 starts. No further listener follows.
	 */
	@Override
	public void onAnimationStart(Animator animator) {
		YoYo.with(Techniques.Tada).delay(160L).duration(1200L).interpolate(new AccelerateDecelerateInterpolator()).playOn(owner.owner.card2);
	}
}
