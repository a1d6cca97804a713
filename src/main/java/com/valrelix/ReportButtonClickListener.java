/*
 * Handles a tap on a comment's report button. With no stored user email, it shows a sign-in prompt
 * whose Ok and No buttons go to SignInClickListener2 and DismissClickListener2. Otherwise it opens
 * the report dialog, relabels its six check boxes for forum reports, and wires submit to
 * CommentSubmitClickListener. It reads context and typeface from the adapter and stores the report
 * dialog in adapter.bugDialog, where the adapter's onReportResponse later dismisses it.
 */
package com.valrelix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.PreferenceStore;
import app.common.AppConstants;

class ReportButtonClickListener implements View.OnClickListener {
    final CommentsAdapter adapter;
    final int position;

    /**
     * The position comes from the bind that created this listener.
     */
    ReportButtonClickListener(CommentsAdapter adapter, int pos) {
        this.adapter = adapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        // no signed-in user: ask to sign in before reporting
        if (PreferenceStore.getString2(adapter.context, AppConstants.USER_EMAIL_KEY).isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            LayoutInflater layoutInflaterAndroid = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The prompt reuses the quiz back-press layout and its view ids. It is inflated with a
            // null parent because the dialog supplies the container.
            View dialogView = layoutInflaterAndroid.inflate(R.layout.dialog_quiz_onback_press, null);
            TextView txt_dialog_title = dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
            txt_dialog_title.setText(R.string.dialog_title_valrelixApp);

            TextView txt_dialog_des = dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            txt_dialog_des.setText(adapter.context.getResources().getString(R.string.dialog_forumLoginRequried));
            txt_dialog_des.setTypeface(adapter.typeface);

            builder.setView(dialogView);
            // Both button listeners receive this object, through which they can reach the adapter
            // and the position.
            builder.setPositiveButton(" Ok ", new SignInClickListener2(this));
            builder.setNegativeButton(" No ", new DismissClickListener2(this));
            builder.create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setView(R.layout.dialog_bug_playscreen);

            // The dialog must be shown before the findViewById calls below. An AlertDialog built
            // from a layout id has no views until show() installs its content, and before that
            // each lookup returns null.
            adapter.bugDialog = builder.create();
            adapter.bugDialog.show();

            CheckBox checkBox1 = adapter.bugDialog.findViewById(R.id.checkBox1_QuestionMistake_dilogBugPlayScreen);
            CheckBox checkBox2 = adapter.bugDialog.findViewById(R.id.checkBox2_AnsMistake_dilogBugPlayScreen);
            CheckBox checkBox3 = adapter.bugDialog.findViewById(R.id.checkBox3_languageMistake_dilogBugPlayScreen);
            CheckBox checkBox4 = adapter.bugDialog.findViewById(R.id.checkBox4_OtherMistake_dilogBugPlayScreen);
            CheckBox checkBoxAbusive = adapter.bugDialog.findViewById(R.id.checkBox4_dialogBugPlayScreen);
            CheckBox checkBoxRumour = adapter.bugDialog.findViewById(R.id.checkBox5_dialogBugPlayScreen);

            EditText editText = adapter.bugDialog.findViewById(R.id.editText1_OtherMistake_dilogBugPlayScreen);
            Button btn_submit = adapter.bugDialog.findViewById(R.id.button1_submit_mistake);

            // The labels come from strings, not from the ids: box 1 is bad language, box 2
            // marketing, box 3 hinsak, box 4 other, the abusive box trashDayak and the rumour box
            // afava.
            checkBox1.setText(adapter.context.getResources().getString(R.string.forumBugReport_badLanguage));
            checkBox2.setText(adapter.context.getResources().getString(R.string.forumBugReport_marketing));
            checkBox4.setText(adapter.context.getResources().getString(R.string.QuizBugReport_Other_mistake));
            checkBox3.setText(adapter.context.getResources().getString(R.string.forumBugReport_hinsak));
            checkBoxAbusive.setText(adapter.context.getResources().getString(R.string.forumBugReport_trashDayak));
            checkBoxRumour.setText(adapter.context.getResources().getString(R.string.forumBugReport_afava));

            // The free-text field starts hidden. Box 4 carries the only listener here that is
            // handed this field.
            editText.setVisibility(View.GONE);

            checkBox1.setTypeface(adapter.typeface);
            checkBox2.setTypeface(adapter.typeface);
            checkBox3.setTypeface(adapter.typeface);
            checkBox4.setTypeface(adapter.typeface);
            checkBoxAbusive.setTypeface(adapter.typeface);
            checkBoxRumour.setTypeface(adapter.typeface);

            checkBox4.setOnCheckedChangeListener(new CheckedVisibilityListener(this, editText));
            // The boxes are passed in the order 1, 2, rumour, 3, abusive, 4, then the text. This
            // order must match the constructor's parameters.
            btn_submit.setOnClickListener(new CommentSubmitClickListener(this, checkBox1, checkBox2, checkBoxRumour, checkBox3, checkBoxAbusive, checkBox4, editText));
        }
    }
}
