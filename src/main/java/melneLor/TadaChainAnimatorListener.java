/*
 * Third link of the four-card Tada chain. When card2's animation starts, it queues a Tada on card3
 * with a 120 ms delay and attaches TadaEndAnimatorListener, which animates card4. card3 is reached
 * through TadaChainAnimatorListener2 and TadaLoopRunnable to the quiz fragment. Only the start
 * callback acts.
 */
package melneLor;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class TadaChainAnimatorListener implements Animator.AnimatorListener {
   final TadaChainAnimatorListener2 owner;

   TadaChainAnimatorListener(TadaChainAnimatorListener2 owner) {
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
      YoYo.with(Techniques.Tada).delay(120L).duration(1200L).interpolate((new AccelerateDecelerateInterpolator())).withListener(new TadaEndAnimatorListener(TadaChainAnimatorListener.this)).playOn(owner.owner.owner.card3);
   }
}
