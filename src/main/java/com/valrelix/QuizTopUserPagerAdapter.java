/*
 * Pager adapter for the top-user screen: position 0 builds the first tab fragment and position 1
 * the second, while the page count comes from the constructor.
 */
package com.valrelix;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class QuizTopUserPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    int pageCount;

    public QuizTopUserPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {

            case 0:
                return new QuizTopUserTab1Fragment();

            case 1:
                return new QuizTopUserTab2Fragment();

            // Fragments exist only for positions 0 and 1; any other position yields null.
            default:
                return null;
        }

    }

    @Override
    public int getCount() {

        return pageCount;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: on every data change, all pages count as removed and are rebuilt.
        return POSITION_NONE;
    }
}
