/*
 * Turns the comment report dialog's checkboxes into the string arguments of
 * CommentsAdapter.sendBugReport. It adds the signed-in user's stored e-mail and the reported
 * comment's id.
 */
package com.valrelix;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import app.api.PreferenceStore;
import app.common.AppConstants;

/**
 * Sends a report for the comment at reportListener.position, based on six checkboxes. At least
 * one box must be checked; otherwise only a toast is shown. The free text is sent only when the
 * "other" box is checked.
 */
class CommentSubmitClickListener implements View.OnClickListener {
    final ReportButtonClickListener reportListener;
    final CheckBox optionOne, optionTwo, optionThree, optionFour, optionFive, otherOption;
    final EditText otherText;

    CommentSubmitClickListener(ReportButtonClickListener reportListener, CheckBox optionOne, CheckBox optionTwo, CheckBox optionThree, CheckBox optionFour, CheckBox optionFive, CheckBox otherOption, EditText otherText) {
        this.reportListener = reportListener;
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
        // Each box becomes "yes" when checked and an empty string otherwise. For example, with
        // only boxes two and other checked and "spam" typed, option2 is "yes", otherValue is
        // "spam" and the rest are empty.
        String option1 = optionOne.isChecked() ? "yes" : "";
        String option2 = optionTwo.isChecked() ? "yes" : "";
        String option3 = optionThree.isChecked() ? "yes" : "";
        String option4 = optionFour.isChecked() ? "yes" : "";
        String option5 = optionFive.isChecked() ? "yes" : "";
        String otherValue = otherOption.isChecked() ? otherText.getText().toString() : "";
        if (optionOne.isChecked() || optionTwo.isChecked() || otherOption.isChecked() || optionThree.isChecked() || optionFour.isChecked() || optionFive.isChecked()) {
            CommentsAdapter adapter = reportListener.adapter;
            // The report type is always the literal "other". The comment is looked up by the
            // position held in reportListener, so the adapter's comments must still have an entry
            // at that position.
            adapter.sendBugReport("other", PreferenceStore.getString2(adapter.context, AppConstants.USER_EMAIL_KEY), adapter.comments.get(reportListener.position).getId(), option1, option2, option3, option4, option5, otherValue);
            // Returns here, so the warning toast below shows only when no box is checked.
            return;
        }
        Toast.makeText(reportListener.adapter.context, "Plz Select Any Option", Toast.LENGTH_LONG).show();
    }
}
