package melneLor;

import android.view.View;

/**
 * Click listener whose click performs no action.
 */
class NoOpClickListener implements View.OnClickListener {
    final QuizResultFragment fragment;

    NoOpClickListener(final QuizResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {

    }
}
