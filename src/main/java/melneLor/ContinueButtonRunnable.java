package melneLor;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valrelix.R;

class ContinueButtonRunnable implements Runnable {
	final QuizPlayFragment owner;

	ContinueButtonRunnable(QuizPlayFragment owner) {
		this.owner = owner;
	}

	/**
	 * Makes the continue button visible and clickable again with its animation. The spaces inside
	 * the label are shown as they are.
	 */
	@Override
	public void run() {
		this.owner.continueButton.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this.owner.m(), R.anim.continue_button);
		this.owner.continueButton.setAnimation(animation);
		this.owner.continueButton.setClickable(true);
		this.owner.continueButton.setText("   Continue  ");
	}
}
