/*
 * Opens the bug report dialog for the quiz screen when the report view is clicked. The new dialog
 * is stored in the fragment's dialog field, and its checkboxes get their labels and the fragment's
 * Lohit typeface. Two of the six boxes are hidden. The "other" box is wired to the free-text field
 * through EditVisibilityToggleListener, and the submit button hands the four visible boxes and
 * that field to BugReportSubmitListener.
 */
package melneLor;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valrelix.R;

class BugReportDialogClickListener implements View.OnClickListener {
   final QuizPlayFragment quizFragment;

   BugReportDialogClickListener(QuizPlayFragment quizFragment) {
      this.quizFragment = quizFragment;
   }

   @Override
   public void onClick(View view) {
      // The builder is made from the fragment's activity on each click, so each tap creates a new
      // dialog and replaces the one held in quizFragment.dialog.
      androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this.quizFragment.getActivity());
      builder.setView(R.layout.dialog_bug_playscreen);
      this.quizFragment.dialog = builder.create();
      // show() must come before the lookups below because an AlertDialog installs its content view
      // only once it is created. Before that, findViewById returns null and the first setText call
      // would throw.
      this.quizFragment.dialog.show();
      final CheckBox questionCheck = (CheckBox)this.quizFragment.dialog.findViewById(R.id.checkBox1_QuestionMistake_dilogBugPlayScreen);
      CheckBox answerCheck = (CheckBox)this.quizFragment.dialog.findViewById(R.id.checkBox2_AnsMistake_dilogBugPlayScreen);
      CheckBox languageCheck = (CheckBox)this.quizFragment.dialog.findViewById(R.id.checkBox3_languageMistake_dilogBugPlayScreen);
      CheckBox otherCheck = (CheckBox)this.quizFragment.dialog.findViewById(R.id.checkBox4_OtherMistake_dilogBugPlayScreen);
      final EditText otherText = (EditText)this.quizFragment.dialog.findViewById(R.id.editText1_OtherMistake_dilogBugPlayScreen);
      CheckBox hinsakCheck = (CheckBox)this.quizFragment.dialog.findViewById(R.id.checkBox4_dialogBugPlayScreen);
      CheckBox afavaCheck = (CheckBox)this.quizFragment.dialog.findViewById(R.id.checkBox5_dialogBugPlayScreen);
      final Button submitButton = (Button)this.quizFragment.dialog.findViewById(R.id.button1_submit_mistake);
      questionCheck.setText(this.quizFragment.getResources().getString(R.string.QuizBugReport_Question_mistake));
      answerCheck.setText(this.quizFragment.getResources().getString(R.string.QuizBugReport_Ans_mistake));
      languageCheck.setText(this.quizFragment.getResources().getString(R.string.QuizBugReport_Language_mistake));
      otherCheck.setText(this.quizFragment.getResources().getString(R.string.QuizBugReport_Other_mistake));
      hinsakCheck.setText(this.quizFragment.getResources().getString(R.string.forumBugReport_hinsak));
      afavaCheck.setText(this.quizFragment.getResources().getString(R.string.forumBugReport_afava));
      // The free-text field starts hidden; its visibility is only linked to the other box through
      // the listener set below.
      otherText.setVisibility(View.GONE);
      questionCheck.setTypeface(this.quizFragment.lohitTypeface);
      answerCheck.setTypeface(this.quizFragment.lohitTypeface);
      languageCheck.setTypeface(this.quizFragment.lohitTypeface);
      otherCheck.setTypeface(this.quizFragment.lohitTypeface);
      hinsakCheck.setTypeface(this.quizFragment.lohitTypeface);
      afavaCheck.setTypeface(this.quizFragment.lohitTypeface);
      // These two boxes are hidden and are not passed to the submit listener, so their state never
      // reaches the report.
      afavaCheck.setVisibility(View.GONE);
      hinsakCheck.setVisibility(View.GONE);
      otherCheck.setOnCheckedChangeListener(new EditVisibilityToggleListener(this, otherText));
      submitButton.setOnClickListener(new BugReportSubmitListener(this, answerCheck, languageCheck, questionCheck, otherCheck, otherText));
   }
}
