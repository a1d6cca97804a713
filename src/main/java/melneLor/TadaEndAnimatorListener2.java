/*
 * Last link of the chain begun by TadaChainAnimatorListener4. When card3's animation starts, it
 * plays a Tada on card4, reached through four owner fields, with a 160 ms delay. It attaches no
 * listener, so nothing follows it.
 */
package melneLor;

import android.animation.Animator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

class TadaEndAnimatorListener2 implements Animator.AnimatorListener {
   final TadaChainAnimatorListener3 owner;

   TadaEndAnimatorListener2(TadaChainAnimatorListener3 owner) {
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
