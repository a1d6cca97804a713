/*
 * Dismisses the dialog it is attached to when its button is pressed; the QuizPlay activity stays
 * open.
 */
package melneLor;

import android.content.DialogInterface;

class QuizPlayCloseDialogListener implements DialogInterface.OnClickListener {
   final QuizPlay activity;

   QuizPlayCloseDialogListener(QuizPlay activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
