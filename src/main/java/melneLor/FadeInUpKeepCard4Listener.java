package melneLor;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Handles the card4 case of the answer chain: at the end of the slide-out it hides cards 1, 2 and
 * 3, then fades in the fragment's answer description for 1800 ms. It hands itself to
 * ContinueButtonAnimListener3, which handles the end of that fade.
 */
class FadeInUpKeepCard4Listener implements Animation.AnimationListener{

    final AnswerAnimationListener owner;

    FadeInUpKeepCard4Listener(AnswerAnimationListener listener) {
        owner = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // GONE removes the three cards from the layout, so only card4 and the description remain.
        owner.owner.card1.setVisibility(View.GONE);
        owner.owner.card2.setVisibility(View.GONE);
        owner.owner.card3.setVisibility(View.GONE);

        // Uses an accelerate-decelerate curve; the listener passed here acts when the fade ends.
        YoYo.with(Techniques.FadeInUp).duration(1800).interpolate(new AccelerateDecelerateInterpolator()).withListener(new ContinueButtonAnimListener3(this)).playOn(owner.owner.txtQuestionRightAnsDescrption_quizPlay);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
