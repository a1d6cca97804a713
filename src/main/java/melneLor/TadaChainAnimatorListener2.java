/*
 * Second link of the four-card Tada chain that TadaLoopRunnable starts on card1. When card1's
 * animation starts, it queues a Tada on card2 with an 80 ms delay and hands the next step to
 * TadaChainAnimatorListener. Only the start callback does anything.
 */
package melneLor;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class TadaChainAnimatorListener2 implements Animator.AnimatorListener {
   final TadaLoopRunnable owner;

   TadaChainAnimatorListener2(TadaLoopRunnable owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
   }

   @Override
   public void onAnimationEnd(Animator animator) {
   }

   @Override
   public void onAnimationRepeat(Animator animator) {
   }

   @Override
   public void onAnimationStart(Animator animator) {
      YoYo.with(Techniques.Tada).delay(80L).duration(1200L).interpolate((new AccelerateDecelerateInterpolator())).withListener(new TadaChainAnimatorListener(TadaChainAnimatorListener2.this)).playOn(owner.owner.card2);
   }
}
