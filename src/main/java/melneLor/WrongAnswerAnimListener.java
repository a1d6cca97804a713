/*
 * Marks an answer card as wrong while an animation runs. On start it gives the card a red
 * background and the icon a wrong-answer image. On end it restores the card's background, clears
 * the icon and hides the owner's continue button row.
 */
package melneLor;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.valrelix.R;

class WrongAnswerAnimListener implements Animator.AnimatorListener {

    final QuizPlayFragment owner;
    final View card;
    final ImageView icon;

    WrongAnswerAnimListener(QuizPlayFragment owner, View card, ImageView icon) {
        this.owner = owner;
        this.card = card;
        this.icon = icon;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        card.setBackgroundResource(R.drawable.button_red);
        icon.setBackgroundResource(R.drawable.img_quiz_wrong_ans);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        card.setBackgroundResource(R.drawable.quiz_text_card);
        // Resource id 0 removes the icon's background.
        icon.setBackgroundResource(0);
        owner.btnContinue_quizplayRow.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
