/*
 * Handles the submit button of the bug report dialog. It writes the four mistake fields on the
 * quiz fragment from the dialog's checkboxes. If at least one box is ticked, it passes those
 * fields to sendBugReport with the fragment's email, category and level; otherwise it shows a
 * toast and sends nothing.
 */
package melneLor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

// Report submit listener
class BugReportSubmitListener implements View.OnClickListener {
   /**
    * The dialog listener that created this one; the quiz fragment and its fields are reached
    * through it.
    */
   final BugReportDialogClickListener owner;
   final CheckBox answerCheck;
   final CheckBox languageCheck;
   final CheckBox questionCheck;
   final CheckBox otherCheck;
   final EditText otherText;

   BugReportSubmitListener(BugReportDialogClickListener owner, CheckBox answerCheck, CheckBox languageCheck, CheckBox questionCheck, CheckBox otherCheck, EditText otherText) {
      this.owner = owner;
      this.answerCheck = answerCheck;
      this.languageCheck = languageCheck;
      this.questionCheck = questionCheck;
      this.otherCheck = otherCheck;
      this.otherText = otherText;
   }

   /**
    * Each checkbox is copied into a mistake field on the fragment before the decision to send,
    * so the fields always reflect this click, even when nothing is sent.
    */
   @Override
   public void onClick(View view) {
      if(this.answerCheck.isChecked()) {
         this.owner.quizFragment.answerMistake = "yes";
      } else {
         this.owner.quizFragment.answerMistake = null;
      }

      if(this.languageCheck.isChecked()) {
         this.owner.quizFragment.languageMistake = "yes";
      } else {
         this.owner.quizFragment.languageMistake = null;
      }

      if(this.questionCheck.isChecked()) {
         this.owner.quizFragment.questionMistake = "yes";
      } else {
         this.owner.quizFragment.questionMistake = null;
      }

      // A ticked "other" box stores whatever was typed, which is an empty string when nothing was
      // entered; the other three boxes store "yes" or null.
      if(this.otherCheck.isChecked()) {
         this.owner.quizFragment.otherMistake = this.otherText.getText().toString();
      } else {
         this.owner.quizFragment.otherMistake = null;
      }

      // Nothing here closes the dialog, so after the toast the user can tick a box and press
      // submit again.
      if(!this.answerCheck.isChecked() && !this.languageCheck.isChecked() && !this.otherCheck.isChecked() && !this.questionCheck.isChecked()) {
         Toast.makeText(this.owner.quizFragment.getActivity(), "Plz Select Any Option", Toast.LENGTH_LONG).show();
      } else {
         this.owner.quizFragment.sendBugReport(this.owner.quizFragment.emailId, this.owner.quizFragment.categoryName, this.owner.quizFragment.levelNo, this.owner.quizFragment.answerMistake, this.owner.quizFragment.languageMistake, this.owner.quizFragment.otherMistake, this.owner.quizFragment.questionMistake);
      }

   }
}
