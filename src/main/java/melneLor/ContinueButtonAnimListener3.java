/*
 * Does the same job as the other continue-button listeners, for the FadeInUpKeepCard4Listener
 * flow, with the fragment at owner.owner.owner. When the animator starts, the answered question's
 * description is put on screen. When it ends, the coin message goes away and the continue button
 * appears with its animation.
 */
package melneLor;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valrelix.R;

class ContinueButtonAnimListener3 implements Animator.AnimatorListener {

    final FadeInUpKeepCard4Listener owner;

    ContinueButtonAnimListener3(FadeInUpKeepCard4Listener listener) {
        owner = listener;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.owner.owner.txtQuestionRightAnsDescrption_quizPlay.setVisibility(View.VISIBLE);
        // Same currentIndex - 1 lookup as its sibling listeners.
        owner.owner.owner.txtQuestionRightAnsDescrption_quizPlay.setText(""+owner.owner.owner.questionList.get(owner.owner.owner.currentIndex - 1).getAnswerDescription());

    }

    @Override
    public void onAnimationEnd(Animator animator) {

        owner.owner.owner.txtCoinWinMsg_quizPlay.setVisibility(View.GONE);

        // Kept visible at the end, matching the other two continue-button listeners.
        owner.owner.owner.txtQuestionRightAnsDescrption_quizPlay.setVisibility(View.VISIBLE);

        // The animation is loaded per call and attached right after the button becomes visible.
        Animation continueButtonAnim = AnimationUtils.loadAnimation(owner.owner.owner.getActivity(), R.anim.continue_button);
        owner.owner.owner.btnContinue_quizplayRow.setVisibility(View.VISIBLE);
        owner.owner.owner.btnContinue_quizplayRow.setAnimation(continueButtonAnim);

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
