/*
 * Handles the card3 case of the answer chain. When the slide-out ends it reaches the fragment
 * through owner.owner, hides the other three cards and fades in the answer description. This
 * listener is passed on to ContinueButtonAnimListener2 so the chain continues when the fade ends.
 */
package melneLor;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Runs when leftOutAnimation ends after card3 was the right answer. It hides cards 1, 2 and 4,
 * leaving card3, and then fades in the description.
 */
class FadeInUpKeepCard3Listener implements Animation.AnimationListener{

    /**
     * The answer listener this one was made by; through its owner field this class reaches the
     * fragment's cards and description text.
     */
    final AnswerAnimationListener owner;

    FadeInUpKeepCard3Listener(AnswerAnimationListener listener) {
        owner = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // GONE rather than INVISIBLE, so the hidden cards give up their space and the description
        // moves up under card3.
        owner.owner.card1.setVisibility(View.GONE);
        owner.owner.card2.setVisibility(View.GONE);
        owner.owner.card4.setVisibility(View.GONE);

        // The fade-in lasts 1800 ms, and its listener reveals the continue button when it
        // finishes.
        YoYo.with(Techniques.FadeInUp).duration(1800).interpolate(new AccelerateDecelerateInterpolator()).withListener(new ContinueButtonAnimListener2(this)).playOn(owner.owner.txtQuestionRightAnsDescrption_quizPlay);

    }

    /**
     * Repeats are ignored; only the end of the slide-out triggers the next step.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
