/*
 * Advances the full-screen pager one page per click and raises the screen's position counter with
 * it, unless position equals the shared item count plus one.
 */
package com.valrelix;

import android.view.View;

class FullScreenNextListener implements android.view.View.OnClickListener  {
    final FullScreen fullScreen;

    FullScreenNextListener(FullScreen screen) {
        fullScreen = screen;
    }

    @Override
    public void onClick(View v) {
        if (fullScreen.position != AppDataStore.getInstance().fullScreenItems.size() + 1) {
            fullScreen.viewPager.setCurrentItem(1 + fullScreen.viewPager.getCurrentItem());
            fullScreen.position = 1 + fullScreen.position;
        }
    }
}
