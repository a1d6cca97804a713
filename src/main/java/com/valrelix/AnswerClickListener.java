/*
 * Opens the answer screen for one forum question. On click it reads the question at the stored
 * adapter position and passes its id, trimmed author name, photo, time, text and answer total to
 * EduForumAnswerActivity as intent extras.
 */
package com.valrelix;

import android.content.Intent;
import android.view.View;

import app.Question;

class AnswerClickListener implements View.OnClickListener {
    final QuestionAdapter adapter;
    final int position;

    AnswerClickListener(QuestionAdapter questionAdapter, int itemPosition) {
        super();
        this.adapter = questionAdapter;
        this.position = itemPosition;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the listener is built, so this reads whatever item sits at
        // that index when the click happens.
        Question question = (Question) this.adapter.questions.get(this.position);
        Intent intent = new Intent(this.adapter.context, EduForumAnswerActivity.class);
        intent.putExtra("askQuestionId", question.getQuestionId());
        // The name, photo, time and question text must be non-null, since each is trimmed before
        // it goes into the intent.
        intent.putExtra("useNm", question.getUserName().trim());
        intent.putExtra("userPhoto", question.getUserPhoto().trim());
        intent.putExtra("time", question.getTime().trim());
        intent.putExtra("question", question.getQuestion().trim());
        intent.putExtra("ansTotal", question.getAnswerTotal());
        this.adapter.context.startActivity(intent);
    }
}
