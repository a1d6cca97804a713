/*
 * Ties QuizPlayFragment's btnWinMsg_quizPlay to one run of a view animation, showing it from the
 * start and hiding it at the end.
 */
package melneLor;

import android.view.View;
import android.view.animation.Animation;

/**
 * The won-coins badge flies off with quiz_coin_translate and is hidden when it lands.
 */
class CoinTranslateAnimListener implements Animation.AnimationListener {

    final QuizPlayFragment owner;

    CoinTranslateAnimListener(QuizPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start so the badge can be seen while it moves.
        owner.btnWinMsg_quizPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden at the end, so the badge is not left showing after the flight.
        owner.btnWinMsg_quizPlay.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
