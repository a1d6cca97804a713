package com.valrelix;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the main activity and its pager. Only onTabSelected acts, moving the pager to the item that
 * tab.getPosition() gives.
 */
class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    final ValreLixMainActivity activity;
    final ViewPager pager;

    TabSelectionListener(ValreLixMainActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
