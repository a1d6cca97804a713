package com.valrelix;

import android.content.Intent;
import android.view.View;

import app.IntentExtras;
import melneLor.QuizDbHelper;

/**
 * Play Again: clears the category's given answers and starts QuizTestActivity with this
 * fragment's category, time limit and sub-category, then finishes the host activity so Back does
 * not return to it.
 */
class StartQuizClickListener implements View.OnClickListener {
    final ScoreFragment owner;

    StartQuizClickListener(ScoreFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // The new attempt starts with no answer given, so its score counts only its own answers.
        QuizDbHelper helper = new QuizDbHelper(this.owner.getActivity());
        helper.getWritableDatabase().execSQL("UPDATE QuizTestQuestionData SET userAnsGiven = '' WHERE CatId = ?", new Object[]{this.owner.catId});
        helper.close();
        Intent intent = new Intent(this.owner.getActivity(), QuizTestActivity.class);
        intent.putExtra(IntentExtras.CATEGORY_NAME, this.owner.catName);
        intent.putExtra(IntentExtras.CATEGORY_KEY, this.owner.catId);
        intent.putExtra(IntentExtras.TIME_LIMIT_MINUTES, this.owner.timeLimitMinutes);
        intent.putExtra(IntentExtras.SUB_CATEGORY_ID, this.owner.subCatId);
        this.owner.getActivity().startActivity(intent);
        this.owner.getActivity().finish();
    }
}
