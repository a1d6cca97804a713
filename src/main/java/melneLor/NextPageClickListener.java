/*
 * Advances the level pager one page from the page this listener was built for.
 */
package melneLor;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

class NextPageClickListener implements View.OnClickListener {
    final LevelPagerAdapter adapter;
    /**
     * Typed as ViewGroup but cast to ViewPager on click, so the object passed in must be a
     * ViewPager.
     */
    final ViewGroup pager;
    final int position;

    NextPageClickListener(LevelPagerAdapter adapter, ViewGroup pager, int position) {
        this.adapter = adapter;
        this.pager = pager;
        this.position = position;
    }

    /**
     * Moves one page on. From the last page ViewPager clamps the request to that page.
     */
    @Override
    public void onClick(View v) {
        ((ViewPager) pager).setCurrentItem(position + 1);
    }
}
