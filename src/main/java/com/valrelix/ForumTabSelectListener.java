package com.valrelix;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the forum ViewPager on the page matching the selected tab. Unselect and reselect do
 * nothing.
 */
class ForumTabSelectListener implements TabLayout.OnTabSelectedListener {
    final EduForumActivity activity;
    final ViewPager pager;

    ForumTabSelectListener(EduForumActivity activity, ViewPager pager) {
        this.activity=activity;
        this.pager = pager;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used directly as the page index, so tabs and pages must be in the
        // same order.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
