/*
 * Click handler on the score fragment that launches QuizTestReviewActivity through the fragment's
 * host activity, so the fragment must still be attached when the click arrives.
 */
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
     * Opens the review screen with the fragment's category under CATEGORY_ID.
     */
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), QuizTestReviewActivity.class);
        intent.putExtra(IntentExtras.CATEGORY_ID, this.fragment.catId);
        this.fragment.getActivity().startActivity(intent);
    }
}
