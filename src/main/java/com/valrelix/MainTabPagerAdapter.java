package com.valrelix;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import melneLor.QuizCategoryFragment;

public class MainTabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    int pageCount;

    public MainTabPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 have fragments, so pageCount above 2 yields null pages.
        switch (position) {
            case 0:
                return new MainTabFragment();

            case 1:
                return new QuizCategoryFragment();

            default:
                return null;
        }

    }

    /**
     * With no getItemPosition override, existing pages are kept when the data changes.
     */
    @Override
    public int getCount() {

        return pageCount;
    }
}
