/*
 * Second link of the chain that TadaLoopRunnable starts when cards 1 to 3 are visible and card4 is
 * gone. As card1's animation starts, card2 gets a Tada with an 80 ms delay, and
 * TadaChainAnimatorListener3 is attached for the next step.
 */
package melneLor;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class TadaChainAnimatorListener4 implements Animator.AnimatorListener {
	final TadaLoopRunnable owner;

	TadaChainAnimatorListener4(TadaLoopRunnable owner) {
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

	@Override
	public void onAnimationStart(Animator animator) {
		YoYo.with(Techniques.Tada).delay(80L).duration(1200L).interpolate(new AccelerateDecelerateInterpolator()).withListener(new TadaChainAnimatorListener3(this)).playOn(owner.owner.card2);
	}
}
