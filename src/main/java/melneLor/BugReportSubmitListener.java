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
    * Each checkbox is copied into a spare text field on the fragment before the decision to send,
    * so the fields always reflect this click, even when nothing is sent.
    */
   @Override
   public void onClick(View view) {
      if(this.answerCheck.isChecked()) {
         this.owner.quizActivity.spareTextC = "yes";
      } else {
         this.owner.quizActivity.spareTextC = null;
      }

      if(this.languageCheck.isChecked()) {
         this.owner.quizActivity.spareTextB = "yes";
      } else {
         this.owner.quizActivity.spareTextB = null;
      }

      if(this.questionCheck.isChecked()) {
         this.owner.quizActivity.spareTextA = "yes";
      } else {
         this.owner.quizActivity.spareTextA = null;
      }

      // The typed text is read only while this box is checked. An empty field still counts as a
      // selection and is sent as an empty string.
      if(this.otherCheck.isChecked()) {
         this.owner.quizActivity.spareTextD = this.otherText.getText().toString();
      } else {
         this.owner.quizActivity.spareTextD = null;
      }

      // With no box checked, only a toast appears and nothing is sent, though the fields above
      // were already set to null.
      if(!this.answerCheck.isChecked() && !this.languageCheck.isChecked() && !this.otherCheck.isChecked() && !this.questionCheck.isChecked()) {
         Toast.makeText(this.owner.quizActivity.getActivity(), "Plz Select Any Option", Toast.LENGTH_LONG).show();
      } else {
         this.owner.quizActivity.sendBugReport(this.owner.quizActivity.placeholderText, this.owner.quizActivity.categoryName, this.owner.quizActivity.levelNo, this.owner.quizActivity.spareTextC, this.owner.quizActivity.spareTextB, this.owner.quizActivity.spareTextD, this.owner.quizActivity.spareTextA);
      }

   }
}
