/*
 * Handles the card1 case of the answer chain and also takes the next step itself. The view
 * Animation callbacks react to the slide-out; the Animator callbacks react to the FadeInUp it
 * starts on the description, because it passes itself to withListener. The fade start fills the
 * description from the answered question, and the fade end hides the coin message and shows the
 * continue button.
 */
package melneLor;

import android.animation.Animator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.valrelix.R;

/**
 * Runs when leftOutAnimation ends after card1 was the right answer. It hides cards 2, 3 and 4,
 * leaving card1, fades in the description and, when that fade ends, shows the continue button.
 * It is both the slide-out listener and the fade-in listener.
 */
class FadeOutAnimationListener implements Animation.AnimationListener, Animator.AnimatorListener {

    /**
     * The answer listener this one was made by; through its owner field it reaches the quiz
     * fragment.
     */
    final AnswerAnimationListener owner;

    FadeOutAnimationListener(AnswerAnimationListener listener) {
        owner = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.owner.card2.setVisibility(View.GONE);
        owner.owner.card3.setVisibility(View.GONE);
        owner.owner.card4.setVisibility(View.GONE);

        // Passes this, so the Animator callbacks below receive the events of this fade.
        YoYo.with(Techniques.FadeInUp).duration(1800).interpolate(new AccelerateDecelerateInterpolator()).withListener(this).playOn(owner.owner.txtQuestionRightAnsDescrption_quizPlay);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Made visible when the fade starts so the text can fade in rather than appear afterwards.
        owner.owner.txtQuestionRightAnsDescrption_quizPlay.setVisibility(View.VISIBLE);
        // Takes entry currentIndex - 1, e.g. currentIndex 4 gives the question at index 3, so
        // currentIndex must be at least 1 here.
        owner.owner.txtQuestionRightAnsDescrption_quizPlay.setText("" + owner.owner.questionList.get(owner.owner.currentIndex - 1).getAnswerDescription());
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Hides the coin message that CoinZoomAnimListener left visible.
        owner.owner.txtCoinWinMsg_quizPlay.setVisibility(View.GONE);
        owner.owner.txtQuestionRightAnsDescrption_quizPlay.setVisibility(View.VISIBLE);
        Animation continueButtonAnim = AnimationUtils.loadAnimation(owner.owner.getActivity(), R.anim.continue_button);
        // The button is made visible before its continue_button animation is attached.
        owner.owner.btnContinue_quizplayRow.setVisibility(View.VISIBLE);
        owner.owner.btnContinue_quizplayRow.setAnimation(continueButtonAnim);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
