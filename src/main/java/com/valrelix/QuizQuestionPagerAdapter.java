/*
 * Supplies quiz pages whose count is read live from AppDataStore's quizTestQuestions. setTimeUp
 * and resetTimeUp change the shared flag and refresh the pager, which rebuilds every page so each
 * new fragment receives the current flag in its arguments.
 */
package com.valrelix;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * One QuizTestFragment page per quiz test question. Each page gets the current timeUp flag and its
 * position as arguments.
 */
public class QuizQuestionPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    int position = 0;
    public Boolean timeUp;

    public QuizQuestionPagerAdapter(androidx.fragment.app.FragmentManager mgr) {
        super(mgr);
    }

    @Override
    public int getCount() {
        // Read on every call, so the list must be filled before the pager is attached.
        return AppDataStore.getInstance().quizTestQuestions.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();

        // Records the last page built, which may be a neighbouring page rather than the one on
        // screen.
        this.position = position;
        // timeUp starts out null, and null is treated as false.
        if (timeUp == null) {
            timeUp = false;
        }
        args.putBoolean("timeUp", timeUp);
        args.putInt("pos", position);
        QuizTestFragment itemFragment = new QuizTestFragment();
        itemFragment.setArguments(args);
        return itemFragment;
    }

    /**
     * Because the adapter returns POSITION_NONE for every page, the refresh rebuilds all
     * pages with the new flag.
     */
    public void resetTimeUp() {
        timeUp = false;
        notifyDataSetChanged();
    }

    public void setTimeUp() {
        timeUp = true;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }

    @Override
    public int getItemPosition(Object object) {
        // recreate every page on data change
        return POSITION_NONE;
    }


}
