package melneLor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

// Report submit listener
class BugReportSubmitListener implements View.OnClickListener {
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
         this.owner.quizActivity.answerMistake = "yes";
      } else {
         this.owner.quizActivity.answerMistake = null;
      }

      if(this.languageCheck.isChecked()) {
         this.owner.quizActivity.languageMistake = "yes";
      } else {
         this.owner.quizActivity.languageMistake = null;
      }

      if(this.questionCheck.isChecked()) {
         this.owner.quizActivity.questionMistake = "yes";
      } else {
         this.owner.quizActivity.questionMistake = null;
      }

      // The typed text is read only while this box is checked. An empty field still counts as a
      // selection and is sent as an empty string.
      if(this.otherCheck.isChecked()) {
         this.owner.quizActivity.otherMistake = this.otherText.getText().toString();
      } else {
         this.owner.quizActivity.otherMistake = null;
      }

      // With no box checked, only a toast appears and nothing is sent, though the fields above
      // were already set to null.
      if(!this.answerCheck.isChecked() && !this.languageCheck.isChecked() && !this.otherCheck.isChecked() && !this.questionCheck.isChecked()) {
         Toast.makeText(this.owner.quizActivity.getActivity(), "Plz Select Any Option", Toast.LENGTH_LONG).show();
      } else {
         this.owner.quizActivity.sendBugReport(this.owner.quizActivity.emailId, this.owner.quizActivity.categoryName, this.owner.quizActivity.levelNo, this.owner.quizActivity.answerMistake, this.owner.quizActivity.languageMistake, this.owner.quizActivity.otherMistake, this.owner.quizActivity.questionMistake);
      }

   }
}
