package com.valrelix;

import android.content.Intent;
import android.view.View;

import app.IntentExtras;

class ReviewQuizClickListener implements View.OnClickListener {
    final ScoreFragment fragment;

    ReviewQuizClickListener(ScoreFragment scoreFragment) {
        this.fragment = scoreFragment;
    }

    /**
     * Opens the review screen with the fragment's reviewInfo under REVIEW_INFO.
     */
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.m(), QuizTestReviewActivity.class);
        intent.putExtra(IntentExtras.REVIEW_INFO, this.fragment.reviewInfo);
        this.fragment.m().startActivity(intent);
    }
}
