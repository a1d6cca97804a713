/*
 * Opens the bug-report dialog for the current quiz question. It first cancels the quiz countdown,
 * builds the dialog from dialog_bug_playscreen, stores it as the activity's reportDialog and
 * attaches cancel and dismiss listeners. It then sets localized text and the quiz typeface on six
 * checkboxes and hides two of them, their two divider views and the free-text field. The "other"
 * checkbox gets a listener that is handed the text field. The submit button receives the four
 * visible checkboxes and the field through BugReportSubmitListener.
 */
package com.valrelix;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

/**
 * Bug report button click listener
 */
class BugReportDialogClickListener implements View.OnClickListener {

    final QuizTestActivity activity;

    BugReportDialogClickListener(QuizTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The timer is stopped before the dialog appears, so question time does not run while the
        // user writes a report.
        activity.countDownTimer.cancel();

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setView(R.layout.dialog_bug_playscreen);
        activity.reportDialog = builder.create();
        // show() must come before the findViewById calls below: an AlertDialog installs its
        // content view when shown, and lookups made earlier return null.
        activity.reportDialog.show();

        // Cancel is handled with the activity, dismiss with this listener; the two are separate
        // callbacks on the dialog.
        activity.reportDialog.setOnCancelListener(new QuizCancelListener(activity));
        activity.reportDialog.setOnDismissListener(new DialogDismissListener3(this));

        CheckBox checkBoxQuestionMistake = (CheckBox) activity.reportDialog
                .findViewById(R.id.checkBox1_QuestionMistake_dilogBugPlayScreen);

        CheckBox checkBoxAnsMistake = (CheckBox) activity.reportDialog
                .findViewById(R.id.checkBox2_AnsMistake_dilogBugPlayScreen);

        CheckBox checkBoxLanguageMistake = (CheckBox) activity.reportDialog
                .findViewById(R.id.checkBox3_languageMistake_dilogBugPlayScreen);

        CheckBox checkBoxOtherMistake = (CheckBox) activity.reportDialog
                .findViewById(R.id.checkBox4_OtherMistake_dilogBugPlayScreen);
        EditText editTextOtherMistake = (EditText) activity.reportDialog
                .findViewById(R.id.editText1_OtherMistake_dilogBugPlayScreen);

        // This checkbox and the next take the forum report strings, are hidden below and are not
        // passed to the submit listener, so they never affect a report.
        CheckBox checkBoxHinsak = (CheckBox) activity.reportDialog
                .findViewById(R.id.checkBox4_dialogBugPlayScreen);
        CheckBox checkBoxAfava = (CheckBox) activity.reportDialog
                .findViewById(R.id.checkBox5_dialogBugPlayScreen);

        // These dividers are hidden together with the two extra checkboxes.
        activity.reportDialog.findViewById(R.id.view_Dialog_line4).setVisibility(View.GONE);
        activity.reportDialog.findViewById(R.id.view_Dialog_line5).setVisibility(View.GONE);

        Button submitButton = (Button) activity.reportDialog
                .findViewById(R.id.button1_submit_mistake);

        checkBoxQuestionMistake.setText(activity.getResources().getString(R.string.QuizBugReport_Question_mistake));
        checkBoxAnsMistake.setText(activity.getResources().getString(R.string.QuizBugReport_Ans_mistake));
        checkBoxLanguageMistake.setText(activity.getResources().getString(R.string.QuizBugReport_Language_mistake));
        checkBoxOtherMistake.setText(activity.getResources().getString(R.string.QuizBugReport_Other_mistake));

        checkBoxHinsak.setText(activity.getResources().getString(R.string.forumBugReport_hinsak));
        checkBoxAfava.setText(activity.getResources().getString(R.string.forumBugReport_afava));

        // The text field starts hidden; its visibility is later driven through the listener set on
        // the "other" checkbox.
        editTextOtherMistake.setVisibility(View.GONE);

        checkBoxQuestionMistake.setTypeface(activity.quizTypeface);
        checkBoxAnsMistake.setTypeface(activity.quizTypeface);
        checkBoxLanguageMistake.setTypeface(activity.quizTypeface);
        checkBoxOtherMistake.setTypeface(activity.quizTypeface);
        checkBoxHinsak.setTypeface(activity.quizTypeface);
        checkBoxAfava.setTypeface(activity.quizTypeface);
        checkBoxAfava.setVisibility(View.GONE);
        checkBoxHinsak.setVisibility(View.GONE);

        checkBoxOtherMistake
                .setOnCheckedChangeListener(new CheckedVisibilityListener2(this,
                        editTextOtherMistake));

        // Arguments go in the order answer, language, question, other, text field, which must
        // match the submit listener's constructor.
        submitButton.setOnClickListener(new BugReportSubmitListener(this,
                checkBoxAnsMistake, checkBoxLanguageMistake,
                checkBoxQuestionMistake, checkBoxOtherMistake,
                editTextOtherMistake));
    }
}
