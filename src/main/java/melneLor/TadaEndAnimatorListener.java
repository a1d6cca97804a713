/*
 * Last link of the four-card Tada chain. When card3's animation starts, it plays a Tada on card4
 * with a 160 ms delay and attaches no listener. The chain therefore stops here until
 * TadaLoopRunnable runs again.
 */
package melneLor;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class TadaEndAnimatorListener implements Animator.AnimatorListener {
   final TadaChainAnimatorListener owner;

   TadaEndAnimatorListener(TadaChainAnimatorListener owner) {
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
      YoYo.with(Techniques.Tada).delay(160L).duration(1200L).interpolate(new AccelerateDecelerateInterpolator()).playOn(owner.owner.owner.owner.card4);
   }
}
