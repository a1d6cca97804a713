/*
 * Moves the reader's pager one page back when the previous button is clicked.
 */
package com.valrelix;

import android.view.View;

class FullScreenPrevClickListener implements android.view.View.OnClickListener {
    /**
     * The reader whose viewPager and position this listener changes.
     */
    final FullScreen fullScreen;

    FullScreenPrevClickListener(FullScreen screen) {
        fullScreen = screen;
    }

    @Override
    public void onClick(View v) {
        // Steps the pager back and keeps position in step with it; nothing happens on the first
        // page.
        if (fullScreen.viewPager.getCurrentItem() > 0) {
            fullScreen.viewPager.setCurrentItem(fullScreen.viewPager.getCurrentItem() - 1);
            fullScreen.position = fullScreen.position - 1;
        }
    }
}
