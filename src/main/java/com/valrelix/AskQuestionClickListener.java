package com.valrelix;

import android.content.Intent;
import android.view.View;

/**
 * Opens the question form from the forum screen. The forum activity is not finished, so back
 * returns to it.
 */
class AskQuestionClickListener implements View.OnClickListener {

    final EduForumActivity activity;

    AskQuestionClickListener(EduForumActivity eduForumActivity) {
        this.activity=eduForumActivity;
    }

    @Override
    public void onClick(View v) {
        Intent eduForumQuestionIntent = new Intent(activity, EduForumAskQuestion.class);
        activity.startActivity(eduForumQuestionIntent);

    }

}
