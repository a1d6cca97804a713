package com.valrelix;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

 /**
  * Only onTabSelected acts; the other two are left empty.
  */
 class TabPageChangeListener implements TabLayout.OnTabSelectedListener {

    // Reference back to the owner
    final quizTestTopUserList owner;
    // Reference to the ViewPager this listener is controlling
    final ViewPager pager;

    TabPageChangeListener(quizTestTopUserList owner, ViewPager pager) {
        this.owner = owner;
        this.pager = pager;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // (no‐op) 
    }

    /**
     * Whatever tab.getPosition() returns is used directly as the page index, so tab order and page order
     * must match.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Move the ViewPager to the tab's position
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // (no‐op) 
    }
}
