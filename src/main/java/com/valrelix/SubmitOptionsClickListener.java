/*
 * Reads six report checkboxes and a free-text field when clicked, turning each of the first five
 * boxes into "yes" or an empty string and the sixth into the field's text. With no box checked it
 * shows a toast and sends nothing; otherwise it calls owner.submitBugReport with the stored user
 * email.
 */
package com.valrelix;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import app.api.PreferenceStore;
import app.common.AppConstants;

/**
 * Collects the report options and submits them as an "other" report; questionId and answerId are
 * passed through unchanged.
 */
class SubmitOptionsClickListener implements View.OnClickListener {
    final ForumCommentAdapter owner;
    final CheckBox cb1, cb2, cb3, cb4, cb5, cb6;
    final EditText optionsEdit;
    final int questionId;
    final int answerId;

    SubmitOptionsClickListener(
            ForumCommentAdapter owner,
            CheckBox cb1,
            CheckBox cb2,
            CheckBox cb3,
            CheckBox cb4,
            CheckBox cb5,
            CheckBox cb6,
            EditText optionsEdit,
            int questionId,
            int answerId) {
        this.owner = owner;
        this.cb1 = cb1;
        this.cb2 = cb2;
        this.cb3 = cb3;
        this.cb4 = cb4;
        this.cb5 = cb5;
        this.cb6 = cb6;
        this.optionsEdit = optionsEdit;
        this.questionId = questionId;
        this.answerId = answerId;
    }

    @Override
    public void onClick(View v) {
        String answer1 = cb1.isChecked() ? "yes" : "";
        String answer2 = cb2.isChecked() ? "yes" : "";
        String answer3 = cb3.isChecked() ? "yes" : "";
        String answer4 = cb4.isChecked() ? "yes" : "";
        String answer5 = cb5.isChecked() ? "yes" : "";
        // The text field is read only when the sixth box is checked, so text typed while that box
        // is cleared is dropped.
        String otherText = cb6.isChecked()
                ? optionsEdit.getText().toString()
                : "";

        // All six boxes are tested, so checking only the sixth with an empty field still passes
        // and submits an empty otherText.
        if (!cb1.isChecked() && !cb2.isChecked() && !cb6.isChecked() && !cb3.isChecked() && !cb4.isChecked() && !cb5.isChecked()) {
            Toast.makeText(owner.context, "Plz Select Any Option", Toast.LENGTH_LONG).show();
        } else {
            // For example, boxes one and six checked with "spam" typed give answers yes, "", "",
            // "", "" and other text spam.
            owner.submitBugReport(
                    "other",
                    PreferenceStore.getString2(
                            owner.context,
                            AppConstants.USER_EMAIL_KEY
                    ),
                    questionId,
                    answerId,
                    answer1,
                    answer2,
                    answer3,
                    answer4,
                    answer5,
                    otherText
            );
        }
    }
}
