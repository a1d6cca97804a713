/*
 * Closes the dialog whose button it is attached to and does nothing else with the activity it
 * holds.
 */
package melneLor;

import android.content.DialogInterface;

class QuizActivityDismissListener implements DialogInterface.OnClickListener {
   final QuizMainActivity activity;

   QuizActivityDismissListener(QuizMainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
