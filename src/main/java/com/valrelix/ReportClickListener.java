/*
 * Handles a tap on a question's report control at a fixed adapter position. It first runs the
 * adapter's optional listener, then checks the stored user email. An empty email means the user
 * must sign in, so a prompt offers sign-in or dismissal. Otherwise a report dialog opens and is
 * stored in adapter.reportDialog, where other code can reach it. Its six checkboxes are relabelled
 * for forum reports, the free-text box starts hidden, and every control is handed to
 * SubmitClickListener2.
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

class ReportClickListener implements View.OnClickListener {
    final QuestionAdapter adapter;
    /**
     * Position of the reported item in the adapter's list; it goes with this listener into the
     * dialog button listeners.
     */
    final int position;

    ReportClickListener(QuestionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The adapter's listener is optional and runs before either dialog, whether or not the
        // user is signed in.
        if(adapter.listener != null){

            adapter.listener.invoke();
        }

        // An empty stored email is taken as not signed in.
        if (PreferenceStore.getString2(adapter.context, AppConstants.USER_EMAIL_KEY).isEmpty()){

            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);

            LayoutInflater inflater = (LayoutInflater)adapter.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
            // Reuses the quiz back-press dialog layout; only its title and message text are
            // replaced.
            View dialogView = inflater.inflate(R.layout.dialog_quiz_onback_press, null);



            TextView title = dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack);
            title.setText(R.string.dialog_Quiz_play_onBackClick);
            TextView msg = dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
            msg.setText(adapter.context.getResources().getString(R.string.dialog_forumLoginRequried));
            msg.setTypeface(adapter.typeface);
            builder.setView(dialogView);
            // Both buttons get this listener, so they can reach the adapter and position.
            builder.setPositiveButton(" Ok ", new SignInClickListener(this));
            builder.setNegativeButton(" No ", new DismissClickListener(this));

            AlertDialog alertDialog = builder.create();

            alertDialog.show();


        }else {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);


            builder.setView(R.layout.dialog_bug_playscreen);


            adapter.reportDialog = builder.create();


            // Shown before the lookups below, because a dialog's views can only be found once its
            // content has been created.
            adapter.reportDialog.show();

            CheckBox checkBoxQuestionMistake = adapter.reportDialog.findViewById(R.id.checkBox1_QuestionMistake_dilogBugPlayScreen);
            CheckBox checkBoxAnsMistake = adapter.reportDialog.findViewById(R.id.checkBox2_AnsMistake_dilogBugPlayScreen);
            CheckBox checkBoxlanguageMistake = adapter.reportDialog.findViewById(R.id.checkBox3_languageMistake_dilogBugPlayScreen);
            CheckBox checkBoxOtherMistake = adapter.reportDialog.findViewById(R.id.checkBox4_OtherMistake_dilogBugPlayScreen);


            CheckBox checkBoxAbusive = adapter.reportDialog.findViewById(R.id.checkBox4_dialogBugPlayScreen);
            CheckBox checkBoxRumour = adapter.reportDialog.findViewById(R.id.checkBox5_dialogBugPlayScreen);

            final EditText editTextOtherMistake = adapter.reportDialog.findViewById(R.id.editText1_OtherMistake_dilogBugPlayScreen);
            Button btnSubmit = adapter.reportDialog.findViewById(R.id.button1_submit_mistake);

            // The checkbox ids come from a quiz-mistake layout, and their texts are replaced with
            // forum report reasons.
            checkBoxQuestionMistake.setText(adapter.context.getResources().getString(R.string.forumBugReport_badLanguage));
            checkBoxAnsMistake.setText(adapter.context.getResources().getString(R.string.forumBugReport_marketing));
            checkBoxOtherMistake.setText(adapter.context.getResources().getString(R.string.QuizBugReport_Other_mistake));
            checkBoxlanguageMistake.setText(adapter.context.getResources().getString(R.string.forumBugReport_hinsak));
            checkBoxAbusive.setText(adapter.context.getResources().getString(R.string.forumBugReport_trashDayak));
            checkBoxRumour.setText(adapter.context.getResources().getString(R.string.forumBugReport_afava));


            // The text box starts hidden; after this its visibility is left to the listener on the
            // Other checkbox.
            editTextOtherMistake.setVisibility(View.GONE);

            checkBoxQuestionMistake.setTypeface(adapter.typeface);
            checkBoxAnsMistake.setTypeface(adapter.typeface);
            checkBoxlanguageMistake.setTypeface(adapter.typeface);
            checkBoxOtherMistake.setTypeface(adapter.typeface);

            checkBoxAbusive.setTypeface(adapter.typeface);
            checkBoxRumour.setTypeface(adapter.typeface);

            checkBoxOtherMistake.setOnCheckedChangeListener(new ToggleVisibilityListener(this, editTextOtherMistake));


            // The boxes are passed in a different order from their lookup above, with rumour
            // third, so any change must keep to SubmitClickListener2's parameter order.
            btnSubmit.setOnClickListener(new SubmitClickListener2(this, checkBoxQuestionMistake, checkBoxAnsMistake, checkBoxRumour, checkBoxlanguageMistake, checkBoxAbusive, checkBoxOtherMistake, editTextOtherMistake));

        }
    }
}
