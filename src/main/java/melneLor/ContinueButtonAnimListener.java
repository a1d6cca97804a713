/*
 * Handles an animator attached from a FadeInUpKeepCard2Listener, and reaches the QuizPlayFragment
 * through outer.owner.owner. At the start it shows the answered question's description text. At
 * the end it hides the coin message, keeps the description visible and slides the continue button
 * in.
 */
package melneLor;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valrelix.R;

class ContinueButtonAnimListener implements Animator.AnimatorListener {

    final FadeInUpKeepCard2Listener outer;

    ContinueButtonAnimListener(FadeInUpKeepCard2Listener listener) {
        outer = listener;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        outer.owner.owner.txtQuestionRightAnsDescrption_quizPlay.setVisibility(View.VISIBLE);
        // The empty-string concatenation makes the description text a String. The question is read
        // at currentIndex - 1, as in AnswerAnimationListener.
        outer.owner.owner.txtQuestionRightAnsDescrption_quizPlay.setText(""+outer.owner.owner.questionList.get(outer.owner.owner.currentIndex - 1).getAnswerDescription());
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        outer.owner.owner.txtCoinWinMsg_quizPlay.setVisibility(View.GONE);

        // Shown again at the end, so the description stays visible even if something changed its
        // visibility while the animator ran.
        outer.owner.owner.txtQuestionRightAnsDescrption_quizPlay.setVisibility(View.VISIBLE);

        // The button is made visible in the same step as its freshly loaded animation is attached.
        Animation continueButtonAnim = AnimationUtils.loadAnimation(outer.owner.owner.getActivity(), R.anim.continue_button);
        outer.owner.owner.btnContinue_quizplayRow.setVisibility(View.VISIBLE);
        outer.owner.owner.btnContinue_quizplayRow.setAnimation(continueButtonAnim);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
