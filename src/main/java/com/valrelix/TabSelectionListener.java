package com.valrelix;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the main activity and its pager. Only callback b acts, moving the pager to the item that
 * tab.c() gives.
 */
class TabSelectionListener implements TabLayout.c_2 {
    final ValreLixMainActivity activity;
    final ViewPager pager;

    TabSelectionListener(ValreLixMainActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void b(TabLayout.Tab tab) {
        pager.setCurrentItem(tab.c());
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }

    @Override
    public void c(TabLayout.Tab tab) {
    }
}
