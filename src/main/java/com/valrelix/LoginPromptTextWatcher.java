/*
 * Guards the forum answer field against signed-out users. When its text changes while no user
 * email is stored, it hides the keyboard and shows a dialog asking the user to sign in. Signed-in
 * users pass through untouched, and the before and after callbacks do nothing.
 */
package com.valrelix;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.PreferenceStore;
import app.common.AppConstants;

class LoginPromptTextWatcher implements TextWatcher {
    final EduForumAnswerActivity activity;

    LoginPromptTextWatcher(EduForumAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The check reruns on every text change, so each keystroke by a signed-out user opens
        // another dialog.
        if (!PreferenceStore.getString2(this.activity, AppConstants.USER_EMAIL_KEY).isEmpty()) {
            return;
        }
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(this.activity.answerEditText.getWindowToken(), 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        View dialogView = this.activity.getLayoutInflater().inflate(R.layout.dialog_quiz_onback_press, null);
        ((TextView) dialogView.findViewById(R.id.txt_dialog_title_quizPlayOnBack))
                .setText(this.activity.getResources().getString(R.string.dialog_title_valrelixApp));
        TextView bodyText = dialogView.findViewById(R.id.txt_dialog_desc_quizPlayOnBack);
        bodyText.setText(this.activity.getResources().getString(R.string.dialog_forumLoginRequried));
        // The body text uses the activity's typeface.
        bodyText.setTypeface(this.activity.typeface);
        builder.setView(dialogView);
        // Ok goes to SignInRedirectDialogListener. No goes to DismissDialogListener4, which only
        // closes the dialog. Both receive this watcher.
        builder.setPositiveButton(" Ok ", new SignInRedirectDialogListener(this));
        builder.setNegativeButton(" No ", new DismissDialogListener4(this));
        builder.create().show();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
