/*
 * Runs after ForumLoadMoreListener2's delay: it removes the null placeholder appended as the last
 * answer, then requests answers for the current question.
 */
package com.valrelix;

class ForumLoadMoreRunnable implements Runnable {
    final ForumLoadMoreListener2 owner;

    ForumLoadMoreRunnable(ForumLoadMoreListener2 forumLoadMoreListener) {
        this.owner = forumLoadMoreListener;
    }

    @Override
    public void run() {
        this.owner.activity.answers.remove(this.owner.activity.answers.size() - 1);
        this.owner.activity.answerAdapter.notifyItemRemoved(this.owner.activity.answers.size());
        // The count asked for is the current size plus 10: 4 answers left after removal gives 14,
        // and an empty list gives 10.
        if (this.owner.activity.answers.size() == 0) {
            this.owner.activity.loadAnswers("LordMoreCall", this.owner.activity.questionId, 10);
        } else {
            this.owner.activity.loadAnswers("LordMoreCall", this.owner.activity.questionId, this.owner.activity.answers.size() + 10);
        }
    }
}
