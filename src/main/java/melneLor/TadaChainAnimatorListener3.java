/*
 * Third link of the three-card Tada chain. When card2's animation starts, it queues a Tada on
 * card3 with a 120 ms delay and attaches TadaEndAnimatorListener2. card3 is reached through
 * TadaChainAnimatorListener4 and TadaLoopRunnable to the quiz fragment. The other three callbacks
 * are empty.
 */
package melneLor;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class TadaChainAnimatorListener3 implements Animator.AnimatorListener {
   final TadaChainAnimatorListener4 owner;

   TadaChainAnimatorListener3(TadaChainAnimatorListener4 owner) {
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
      YoYo.with(Techniques.Tada).delay(120L).duration(1200L).interpolate(new AccelerateDecelerateInterpolator()).withListener(new TadaEndAnimatorListener2(TadaChainAnimatorListener3.this)).playOn(owner.owner.owner.card3);
   }
}
