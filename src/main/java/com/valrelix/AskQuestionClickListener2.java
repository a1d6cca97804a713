package com.valrelix;

import android.view.View;

/**
 * Delegates straight to the activity; this listener keeps no state of its own.
 */
class AskQuestionClickListener2 implements View.OnClickListener {

    // Hosting activity
    final EduForumAskQuestion owner;

    // Constructor to receive the outer‐class reference
    AskQuestionClickListener2(EduForumAskQuestion owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submitQuestion();
    }
}
