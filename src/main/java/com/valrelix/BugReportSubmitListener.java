/*
 * Turns the bug-report checkboxes into report values and sends them through the quiz activity.
 * Each checked reason becomes "yes", a checked "other" takes the typed text, and unchecked reasons
 * stay null. With nothing checked, a toast asks for a choice and the dialog stays open. Otherwise
 * the report is submitted under the activity's categoryKey if questions are loaded, or the dialog
 * is simply dismissed.
 */
package com.valrelix;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Submit button click listener for bug report
 */
class BugReportSubmitListener implements View.OnClickListener {

    /**
     * Gives access to the quiz activity and, through it, to reportDialog.
     */
    final BugReportDialogClickListener dialogOwner;
    final CheckBox ansMistakeBox;
    final CheckBox languageMistakeBox;
    final CheckBox questionMistakeBox;
    final CheckBox otherMistakeBox;
    final EditText otherMistakeText;

    BugReportSubmitListener(BugReportDialogClickListener owner, CheckBox ansBox, CheckBox languageBox, CheckBox questionBox, CheckBox otherBox, EditText otherText) {
        this.dialogOwner = owner;
        this.ansMistakeBox = ansBox;
        this.languageMistakeBox = languageBox;
        this.questionMistakeBox = questionBox;
        this.otherMistakeBox = otherBox;
        this.otherMistakeText = otherText;
    }

    @Override
    public void onClick(View view) {
        String bugAnswer = null;
        String bugLanguage = null;
        String bugQuestion = null;
        String bugOtherText = null;
        if(ansMistakeBox.isChecked())
            bugAnswer = "yes";

        if(languageMistakeBox.isChecked())
            bugLanguage = "yes";

        if(questionMistakeBox.isChecked())
            bugQuestion = "yes";

        // The text is taken as typed and may be empty; a checked "other" with no text still passes
        // the check below.
        if(otherMistakeBox.isChecked())
            bugOtherText = otherMistakeText.getText().toString();

        if(!ansMistakeBox.isChecked() && !languageMistakeBox.isChecked() && !otherMistakeBox.isChecked()&& !questionMistakeBox.isChecked()) {
            Toast.makeText(dialogOwner.activity,"Plz Select Any Option" , Toast.LENGTH_LONG).show();
        }

        else {

            // The pager's current position indexes quizTestQuestions. With no question loaded, the
            // dialog is dismissed and no report is sent.
            if(AppDataStore.getInstance().quizTestQuestions.size()>0) {
                // Values are passed as answer, language, other text, question, which differs from
                // the order in which they were filled above.
                dialogOwner.activity.submitBugReport(dialogOwner.activity.categoryKey, bugAnswer, bugLanguage, bugOtherText, bugQuestion);
            } else
            {
                dialogOwner.activity.reportDialog.dismiss();
            }

        }


    }
}
