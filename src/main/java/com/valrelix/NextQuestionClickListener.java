package com.valrelix;

import android.view.View;

class NextQuestionClickListener implements View.OnClickListener {
    final QuizTestActivity activity;

    NextQuestionClickListener(QuizTestActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The last page index is size - 1. With 10 items, tapping on page 9 finishes instead of
        // advancing. The pager must hold exactly quizTestQuestions.size() pages.
        if (this.activity.questionPager.getCurrentItem() + 1 == AppDataStore.getInstance().quizTestQuestions.size()) {
            this.activity.showQuizFragment(Boolean.FALSE, this.activity.timeLimitMinutes);
        } else {
            this.activity.questionPager.setCurrentItem(this.activity.questionPager.getCurrentItem() + 1);
            // Read after setCurrentItem so the bar shows the new page as a 1-based question
            // number.
            this.activity.progressBar.setProgress(this.activity.questionPager.getCurrentItem() + 1);
            this.activity.nextFab.setVisibility(View.VISIBLE);
        }

    }
}
