/*
 * Plays a staggered Tada animation across the quiz fragment's four cards and reschedules itself on
 * the fragment's handler every 10 seconds. The pattern of visible cards picks the chain. The three
 * patterns are: all four visible; cards 1 to 3 with card4 gone; or cards 1 and 2 with cards 3 and
 * 4 gone. Each chain starts on card1 with a different first listener.
 */
package melneLor;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class TadaLoopRunnable implements Runnable {
	final QuizPlayFragment owner;

	TadaLoopRunnable(QuizPlayFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The branches test for GONE, not INVISIBLE. Any other pattern, such as card3 INVISIBLE,
		// plays nothing but still reschedules.
		if (this.owner.card1.getVisibility() == View.VISIBLE && this.owner.card2.getVisibility() == View.VISIBLE
				&& this.owner.card3.getVisibility() == View.VISIBLE && this.owner.card4.getVisibility() == View.VISIBLE) {
			YoYo.with(Techniques.Tada).duration(1200L).interpolate(new AccelerateDecelerateInterpolator())
					.withListener(new TadaChainAnimatorListener2(this)).playOn(this.owner.card1);
		} else if (this.owner.card1.getVisibility() == View.VISIBLE && this.owner.card2.getVisibility() == View.VISIBLE
				&& this.owner.card3.getVisibility() == View.VISIBLE
				&& this.owner.card4.getVisibility() == View.GONE) {
			YoYo.with(Techniques.Tada).duration(1200L).interpolate(new AccelerateDecelerateInterpolator())
					.withListener(new TadaChainAnimatorListener4(this)).playOn(this.owner.card1);
		} else if (this.owner.card1.getVisibility() == View.VISIBLE && this.owner.card2.getVisibility() == View.VISIBLE
				&& this.owner.card3.getVisibility() == View.GONE
				&& this.owner.card4.getVisibility() == View.GONE) {
			YoYo.with(Techniques.Tada).duration(1200L).interpolate(new AccelerateDecelerateInterpolator())
					.withListener(new TadaEndAnimatorListener3(this)).playOn(this.owner.card1);
		}

		// The repost runs in every case, so the loop continues until this runnable's callbacks are
		// removed from the handler.
		this.owner.handler.postDelayed(this, 10000L);
	}
}
