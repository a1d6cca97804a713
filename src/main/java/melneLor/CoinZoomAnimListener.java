/*
 * Shows QuizPlayFragment's txtCoinWinMsg_quizPlay when the zoom starts and keeps it visible when
 * it ends. FadeOutAnimationListener is one place that later hides it, when the description fade
 * ends.
 */
package melneLor;

import android.animation.Animator;
import android.view.View;

/**
 * Zoom-in of the "right answer" message: the message is shown when the zoom starts and stays until
 * the answer animation moves on.
 */
class CoinZoomAnimListener implements Animator.AnimatorListener {

    final QuizPlayFragment owner;

    CoinZoomAnimListener(QuizPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.txtCoinWinMsg_quizPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Set visible again at the end, so the message stays on screen after the zoom.
        owner.txtCoinWinMsg_quizPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
