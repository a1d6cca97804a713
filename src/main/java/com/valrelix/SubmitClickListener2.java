/*
 * Sends a report on the question at the owner's position when at least one reason box is checked;
 * otherwise it asks the user to select one.
 */
package com.valrelix;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import app.Question;
import app.api.PreferenceStore;
import app.common.AppConstants;

class SubmitClickListener2 implements View.OnClickListener {
    final ReportClickListener owner;
    final CheckBox optionOne;
    final CheckBox optionTwo;
    final CheckBox optionThree;
    final CheckBox optionFour;
    final CheckBox optionFive;
    final CheckBox otherOption;
    final EditText otherText;

    SubmitClickListener2(ReportClickListener owner, CheckBox optionOne, CheckBox optionTwo, CheckBox optionThree, CheckBox optionFour, CheckBox optionFive, CheckBox otherOption, EditText otherText) {
        this.owner = owner;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.optionFour = optionFour;
        this.optionFive = optionFive;
        this.otherOption = otherOption;
        this.otherText = otherText;
    }

    @Override
    public void onClick(View view) {
        // Each checked box is sent as yes and each unchecked one as an empty string. The free text
        // is sent only when its box is checked, so text typed without checking it is dropped.
        String option1 = optionOne.isChecked() ? "yes" : "";
        String option2 = optionTwo.isChecked() ? "yes" : "";
        String option3 = optionThree.isChecked() ? "yes" : "";
        String option4 = optionFour.isChecked() ? "yes" : "";
        String option5 = optionFive.isChecked() ? "yes" : "";
        String otherValue = otherOption.isChecked() ? otherText.getText().toString() : "";
        if (optionOne.isChecked() || optionTwo.isChecked() || otherOption.isChecked() || optionThree.isChecked() || optionFour.isChecked() || optionFive.isChecked()) {
            // The report is typed other and carries the stored user email and the question's id.
            // The cast assumes the item at this position is a Question.
            Question question = (Question) owner.adapter.questions.get(owner.position);
            QuestionAdapter adapter = owner.adapter;
            adapter.submitReport("other", PreferenceStore.getString2(adapter.context, AppConstants.USER_EMAIL_KEY), question.getQuestionId(), option1, option2, option3, option4, option5, otherValue);
            return;
        }
        // Reached only when no box is checked.
        Toast.makeText(owner.adapter.context, "Plz Select Any Option", Toast.LENGTH_LONG).show();
    }
}
