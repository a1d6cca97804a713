package com.valrelix;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

 /**
  * Only b acts; a and c are left empty.
  */
 class TabPageChangeListener implements TabLayout.c_2 {

    // Reference back to the owner
    final quizTestTopUserList owner;
    // Reference to the ViewPager this listener is controlling
    final ViewPager pager;

    TabPageChangeListener(quizTestTopUserList owner, ViewPager pager) {
        this.owner = owner;
        this.pager = pager;
    }

    @Override
    public void a(TabLayout.f tab) {
        // (no‐op) 
    }

    /**
     * Whatever tab.c() returns is used directly as the page index, so tab order and page order
     * must match.
     */
    @Override
    public void b(TabLayout.f tab) {
        // Move the ViewPager to the tab's position
        pager.setCurrentItem(tab.c());
    }

    @Override
    public void c(TabLayout.f tab) {
        // (no‐op) 
    }
}
