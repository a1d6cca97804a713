package com.valrelix;

import android.view.View;

class SearchNextListener implements android.view.View.OnClickListener {
    final SearchFullScreen searchScreen;

    SearchNextListener(SearchFullScreen screen) {
        searchScreen = screen;
    }

    @Override
    public void onClick(View v) {
        // Steps the pager forward and keeps startPos in step with it. Stops once startPos equals
        // the item count plus one, which a page index never does; the pager stops at its last page.
        if (searchScreen.startPos != AppDataStore.getInstance().searchItems.size() + 1) {
            searchScreen.viewPager.setCurrentItem(1 + searchScreen.viewPager.getCurrentItem());
            searchScreen.startPos = searchScreen.viewPager.getCurrentItem();
        }
    }
}
