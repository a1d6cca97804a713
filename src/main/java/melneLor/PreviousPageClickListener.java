/*
 * Moves the level pager back one page from the position captured when that page was built.
 */
package melneLor;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

class PreviousPageClickListener implements View.OnClickListener {
    final LevelPagerAdapter adapter;
    final ViewGroup pager;
    final int position;

    PreviousPageClickListener(LevelPagerAdapter adapter, ViewGroup pager, int position) {
        this.adapter = adapter;
        this.pager = pager;
        this.position = position;
    }

    /**
     * On the first page this asks for item -1, which ViewPager clamps to page 0.
     */
    @Override
    public void onClick(View v) {
        ((ViewPager) pager).setCurrentItem(position - 1);
    }
}
