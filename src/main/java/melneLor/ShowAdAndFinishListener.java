/*
 * Shows the activity's interstitial ad if one has finished loading. It then closes the dialog and
 * finishes QuizPlay whether or not an ad was shown.
 */
package melneLor;

import android.content.DialogInterface;

class ShowAdAndFinishListener implements DialogInterface.OnClickListener {
   final QuizPlay activity;

   ShowAdAndFinishListener(QuizPlay activity) {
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
