/*
 * If the interstitial ad is loaded it is shown first. The dialog is then dismissed and QuizPlay
 * finished in every case, ad or not.
 */
package melneLor;

import android.content.DialogInterface;

class ShowAdAndFinishListener2 implements DialogInterface.OnClickListener {
   final QuizPlay activity;

   ShowAdAndFinishListener2(QuizPlay activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(this.activity.interstitialAd.isLoaded()) {
         this.activity.interstitialAd.show();
      }

      dialog.dismiss();
      this.activity.finish();
   }
}
