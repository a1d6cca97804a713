package com.valrelix;

/**
 * Runs after the one-second delay posted by QuestionLoadMoreListener. It removes the trailing null
 * loading row and requests a larger page for the selected category.
 */
class LoadMoreRunnable2 implements Runnable {
    final QuestionLoadMoreListener owner;

    LoadMoreRunnable2(QuestionLoadMoreListener listener) {
        super();
        this.owner = listener;
    }

    @Override
    public void run() {
        // While set, QuestionLoadMoreListener adds no further placeholder.
        this.owner.owner.isLoading = true;
        this.owner.owner.questions.remove(this.owner.owner.questions.size() - 1);
        this.owner.owner.questionAdapter.notifyItemRemoved(this.owner.owner.questions.size());
        if (this.owner.owner.questions.size() == 0) {
            ForumFragment fragment = this.owner.owner;
            int selected = fragment.categorySpinner.getSelectedItemPosition();
            int categoryId = fragment.categories.get(selected).getId();
            fragment.loadQuestions(10, categoryId);
        } else {
            // The request covers what is already loaded plus 10 more, e.g. 20 questions leads to a
            // request for 30.
            int count = this.owner.owner.questions.size() + 10;
            ForumFragment fragment = this.owner.owner;
            int selected = fragment.categorySpinner.getSelectedItemPosition();
            int categoryId = fragment.categories.get(selected).getId();
            fragment.loadQuestions(count, categoryId);
        }

    }
}
