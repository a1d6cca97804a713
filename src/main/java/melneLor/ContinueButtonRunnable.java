/*
 * Reveals the quiz screen's continue button: it makes the button visible, attaches the
 * continue_button animation, enables clicks and sets a space-padded label. It touches views, so it
 * must run on the main thread.
 */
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

	@Override
	public void run() {
		this.owner.btnContinue_quizplayRow.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this.owner.getActivity(), R.anim.continue_button);
		this.owner.btnContinue_quizplayRow.setAnimation(animation);
		this.owner.btnContinue_quizplayRow.setClickable(true);
		this.owner.btnContinue_quizplayRow.setText("   Continue  ");
	}
}
