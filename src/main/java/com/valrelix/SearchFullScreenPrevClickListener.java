/*
 * Moves SearchFullScreen's viewPager back one page and copies the new page index into startPos, so
 * both stay equal after each click.
 */
package com.valrelix;

import android.view.View;

/**
 * Previous button of SearchFullScreen: steps the pager back one page and keeps startPos in step
 * with it, stopping at the first page.
 */
class SearchFullScreenPrevClickListener implements View.OnClickListener {
    final SearchFullScreen searchScreen;

    SearchFullScreenPrevClickListener(SearchFullScreen screen) {
        searchScreen = screen;
    }

    @Override
    public void onClick(View v) {
        // On page 0 nothing changes, so startPos is left as it was.
        if (searchScreen.viewPager.getCurrentItem() > 0) {
            searchScreen.viewPager.setCurrentItem(searchScreen.viewPager.getCurrentItem() - 1);
            // Read back from the pager rather than computed: from page 3 the pager goes to 2 and
            // startPos becomes 2.
            searchScreen.startPos = searchScreen.viewPager.getCurrentItem();
        }
    }
}
