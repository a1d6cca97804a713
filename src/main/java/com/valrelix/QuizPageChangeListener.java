package com.valrelix;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

// Page change listener for quiz question pager
class QuizPageChangeListener implements ViewPager.OnPageChangeListener {

    final QuizTestActivity activity;

    QuizPageChangeListener(QuizTestActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs for each newly selected page. A position equal to quizTestQuestions.size() is one past the
     * last question; it hides the pager and progress bar instead of showing a question.
     */
    @Override
    public void onPageSelected(int position) {
        activity.questionAdapter.notifyDataSetChanged();
        activity.nextFab.hide();
        activity.submitButton.setVisibility(View.GONE);
        activity.nextFab.clearAnimation();

        if (position == AppDataStore.getInstance().quizTestQuestions.size()) {
            activity.progressBar.setProgress(activity.questionPager
                    .getCurrentItem() + 2);
            activity.questionPager.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.nextFab.hide();
        } else {
            // The timer starts only when the flag is clear, so moving between pages does not
            // restart a running countdown.
            if (!activity.timerActive) {
                activity.startCountDownTimer();
                activity.timerActive = true;
            }
            // A page with an empty first choice (an info text) stops the timer and clears the flag,
            // so the next question page starts a fresh timer. The next button is shown and animated.
            if(AppDataStore.getInstance().quizTestQuestions.get(position).getChoice1().isEmpty()) {
                activity.countDownTimer.cancel();
                activity.timerActive = false;
                activity.nextFab.show();
                activity.nextFab.clearAnimation();
                activity.nextFab.startAnimation(activity.nextAnimation);
            }
            // Progress and the counter are 1-based: page 0 of 10 questions shows "1/10".
            activity.progressBar.setProgress(position + 1);
            activity.questionCountText.setText((position + 1) + "/"
                    + AppDataStore.getInstance().quizTestQuestions.size());

            String givenAnswer = null;
            // The submit button appears only on the last question, and only when its given-answer
            // marker is non-empty and not "no", ignoring case.
            if (activity.questionPager.getCurrentItem() + 1 == AppDataStore.getInstance().quizTestQuestions
                    .size()) {
                givenAnswer = AppDataStore.getInstance().quizTestQuestions
                        .get(activity.questionPager.getCurrentItem())
                        .getUserAnsGiven();
                if (givenAnswer != null
                        && !givenAnswer.isEmpty()
                        && !givenAnswer.equalsIgnoreCase("no")) {
                    activity.submitButton.setVisibility(View.VISIBLE);
                } else {
                    activity.submitButton.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
