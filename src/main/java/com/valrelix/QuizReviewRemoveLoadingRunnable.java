/*
 * Runs after the review list's load-more delay: it marks the activity loaded, removes the trailing
 * null placeholder, and reloads the category's questions with a count of 1000.
 */
package com.valrelix;

class QuizReviewRemoveLoadingRunnable implements Runnable {
    final QuizTestReviewLoadMoreListener owner;

    QuizReviewRemoveLoadingRunnable(QuizTestReviewLoadMoreListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Setting isLoaded first makes later load-more callbacks skip adding another placeholder.
        owner.activity.isLoaded = true;
        owner.activity.questions.remove(owner.activity.questions.size() - 1);
        owner.activity.adapter.notifyItemRemoved(owner.activity.questions.size());
        if (owner.activity.questions.size() == 0) {
            owner.activity.loadQuestions(owner.activity.categoryId, 1000);
        } else {
            owner.activity.loadQuestions(owner.activity.categoryId, 1000);
        }
    }
}
