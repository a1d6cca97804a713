/*
 * Handles the animator that highlights the answer card the player tapped. At the start it paints
 * that card and its icon with the right-answer drawables. At the end it picks the next step from
 * the answered question. When that question has no answer description, the coin message is hidden
 * and the continue button slides in. Otherwise the other visible cards slide out, and a follow-up
 * listener is set on the fragment's shared leftOutAnimation so the next step runs when that slide
 * ends. All the views, animations and question data it touches belong to the owning
 * QuizPlayFragment.
 */
package melneLor;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valrelix.R;

class AnswerAnimationListener implements Animator.AnimatorListener {

    /**
     * The tapped card; it is compared by identity with card1 to card4 to choose the branch in
     * onAnimationEnd.
     */
    final View answerView;
    final ImageView answerIcon;
    /**
     * Fragment whose views, questionList, currentIndex and slide animations every callback reads.
     */
    final QuizPlayFragment owner;

    AnswerAnimationListener(QuizPlayFragment fragment, View v, ImageView icon) {
        owner = fragment;
        answerView = v;
        answerIcon = icon;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Painted at start rather than end, so the right-answer look shows while the animator
        // runs.
        answerView.setBackgroundResource(R.drawable.button_green);
        answerIcon.setBackgroundResource(R.drawable.img_quiz_right_ans);

    }

    @Override
    public void onAnimationEnd(Animator animator) {

        // The answered question is read at currentIndex - 1, so currentIndex must be at least 1
        // here. For example, with currentIndex 3 the question at index 2 is checked.
        if (owner.questionList.get(owner.currentIndex - 1).getAnswerDescription().isEmpty()) {
            owner.txtCoinWinMsg_quizPlay.setVisibility(View.GONE);

            // A fresh Animation is loaded from the continue_button resource on each call before it
            // is attached to the button.
            Animation continueButtonAnim = AnimationUtils.loadAnimation(owner.getActivity(), R.anim.continue_button);
            owner.btnContinue_quizplayRow.setVisibility(View.VISIBLE);
            owner.btnContinue_quizplayRow.setAnimation(continueButtonAnim);
        } else {
            // Only the four card fields are matched; any other view leaves the screen as it is.
            if (answerView == owner.card1) {
                //-- disableOtherOpt if user gives right answer
                if (owner.card2.getVisibility() == View.VISIBLE && owner.card3.getVisibility() == View.VISIBLE && owner.card4.getVisibility() == View.VISIBLE) {
                    // Three visibility patterns are handled: all three other cards showing, card4
                    // gone, or only card2 left. card2 and card4 use leftOutAnimation and card3
                    // uses rightOutAnimation; any other pattern starts no slide.
                    owner.card2.startAnimation(owner.leftOutAnimation);
                    owner.card3.startAnimation(owner.rightOutAnimation);
                    owner.card4.startAnimation(owner.leftOutAnimation);
                } else if (owner.card2.getVisibility() == View.VISIBLE && owner.card3.getVisibility() == View.VISIBLE && owner.card4.getVisibility() == View.GONE) {
                    owner.card2.startAnimation(owner.leftOutAnimation);
                    owner.card3.startAnimation(owner.rightOutAnimation);
                } else if (owner.card2.getVisibility() == View.VISIBLE && owner.card3.getVisibility() == View.GONE && owner.card4.getVisibility() == View.GONE) {
                    owner.card2.startAnimation(owner.leftOutAnimation);

                }
                // The listener goes on the shared leftOutAnimation instance, so its end triggers the
                // next step. With card1 the only card showing nothing slides out, and the next step
                // runs at once.
                FadeOutAnimationListener fadeOutListener = new FadeOutAnimationListener(this);
                owner.leftOutAnimation.setAnimationListener(fadeOutListener);
                if (owner.card2.getVisibility() != View.VISIBLE) {
                    fadeOutListener.onAnimationEnd(owner.leftOutAnimation);
                }
            } else if (answerView == owner.card2) {
                // Same three patterns as the card1 branch, with card1 taking the first left slide.
                if (owner.card1.getVisibility() == View.VISIBLE && owner.card3.getVisibility() == View.VISIBLE && owner.card4.getVisibility() == View.VISIBLE) {
                    owner.card1.startAnimation(owner.leftOutAnimation);
                    owner.card3.startAnimation(owner.rightOutAnimation);
                    owner.card4.startAnimation(owner.leftOutAnimation);
                } else if (owner.card1.getVisibility() == View.VISIBLE && owner.card3.getVisibility() == View.VISIBLE && owner.card4.getVisibility() == View.GONE) {
                    owner.card1.startAnimation(owner.leftOutAnimation);
                    owner.card3.startAnimation(owner.rightOutAnimation);
                } else if (owner.card1.getVisibility() == View.VISIBLE && owner.card3.getVisibility() == View.GONE && owner.card4.getVisibility() == View.GONE) {
                    owner.card1.startAnimation(owner.leftOutAnimation);
                }
                // Set after the slides have started, with no direct call afterwards, so the next
                // step waits for leftOutAnimation to end.
                owner.leftOutAnimation.setAnimationListener(new FadeInUpKeepCard2Listener(this));
            } else if (answerView == owner.card3) {
                if (owner.card1.getVisibility() == View.VISIBLE && owner.card2.getVisibility() == View.VISIBLE && owner.card4.getVisibility() == View.VISIBLE) {
                    owner.card1.startAnimation(owner.leftOutAnimation);
                    owner.card2.startAnimation(owner.rightOutAnimation);
                    owner.card4.startAnimation(owner.leftOutAnimation);
                } else if (owner.card1.getVisibility() == View.VISIBLE && owner.card2.getVisibility() == View.VISIBLE && owner.card4.getVisibility() == View.GONE) {
                    owner.card1.startAnimation(owner.leftOutAnimation);
                    owner.card2.startAnimation(owner.rightOutAnimation);
                } else if (owner.card1.getVisibility() == View.VISIBLE && owner.card2.getVisibility() == View.GONE && owner.card4.getVisibility() == View.GONE) {
                    owner.card1.startAnimation(owner.leftOutAnimation);
                }
                // Same pattern as the card2 branch, with card2 taking the right slide and the
                // card3 listener kept.
                owner.leftOutAnimation.setAnimationListener(new FadeInUpKeepCard3Listener(this));
            } else if (answerView == owner.card4) {
                // Unlike the other branches, this one starts all three slides without checking
                // visibility.
                owner.card1.startAnimation(owner.leftOutAnimation);
                owner.card2.startAnimation(owner.rightOutAnimation);
                owner.card3.startAnimation(owner.leftOutAnimation);
                owner.leftOutAnimation.setAnimationListener(new FadeInUpKeepCard4Listener(this));
            }
        }

    }

    /**
     * Cancel and repeat need no handling; the flow moves on only at start and end.
     */
    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
