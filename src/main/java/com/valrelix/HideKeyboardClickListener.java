/*
 * Click handler for submitting an answer: it hides the soft keyboard tied to the answer field's
 * window, then calls the activity's submitAnswer.
 */
package com.valrelix;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {
    final EduForumAnswerActivity activity;

    HideKeyboardClickListener(EduForumAnswerActivity eduForumAnswerActivity) {
        this.activity = eduForumAnswerActivity;
    }

    public void onClick(View v) {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.answerEditText.getWindowToken(), 0);
        this.activity.submitAnswer();
    }
}
