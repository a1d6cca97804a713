/*
 * Keeps the full-screen pager's title, buttons and menu in step with the page on screen.
 * onPageScrolled stores the current position and page number on the FullScreen, marks that item as
 * viewed and picks the favourite icon. onPageScrollStateChanged later reads that stored icon to
 * rebuild the menu. Both treat the index equal to the item count as a trailing page with no item,
 * where the action buttons are hidden and the menu is blanked.
 */
package com.valrelix;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.FeedItem;

class FullScreenPageListener implements ViewPager.OnPageChangeListener {

    final FullScreen screen;

    FullScreenPageListener(FullScreen fullScreen) {
        super();
        this.screen = fullScreen;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Past the last item, the icon falls back to "off" and position and pageNumber keep
        // their previous values.
        if (position >= AppDataStore.getInstance().fullScreenItems.size()) {
            this.screen.favIcon = R.drawable.a_btn_fav_off;
        } else {
            FeedItem item = (FeedItem) AppDataStore.getInstance().fullScreenItems.get(position);
            this.screen.position = position;
            this.screen.pageNumber = position + 1;
            // This runs on every scroll callback, not only on selection, so an item counts as
            // viewed as soon as it is scrolled onto.
            item.setViewed(1);
            if (item.getFavourite() != 0) {
                this.screen.favIcon = R.drawable.a_btn1_star_big_on;
            } else {
                this.screen.favIcon = R.drawable.a_btn_fav_off;
            }
        }

        // Example: position 2 with 5 items gives pageNumber 3 and the title "3/5". On the trailing
        // page the title keeps the last real page number.
        this.screen.getSupportActionBar().setTitle(String.valueOf(this.screen.pageNumber) + "/" + AppDataStore.getInstance().fullScreenItems.size());
        // Only exact equality hides the buttons, which matches the single trailing page at index
        // size.
        if (position == AppDataStore.getInstance().fullScreenItems.size()) {
            this.screen.shareButton.setVisibility(View.GONE);
            this.screen.whatsappButton.setVisibility(View.GONE);
            this.screen.copyButton.setVisibility(View.GONE);
            this.screen.nextButton.setVisibility(View.GONE);
        } else {
            this.screen.shareButton.setVisibility(View.VISIBLE);
            this.screen.whatsappButton.setVisibility(View.VISIBLE);
            this.screen.copyButton.setVisibility(View.VISIBLE);
            this.screen.nextButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (this.screen.viewPager.getCurrentItem() == AppDataStore.getInstance().fullScreenItems.size()) {
            // Item 0 carries delete and item 1 carries favourite. On the trailing page both lose
            // their icon and title.
            this.screen.menu.getItem(1).setIcon(0);
            this.screen.menu.getItem(1).setTitle("");
            this.screen.menu.getItem(0).setIcon(0);
            this.screen.menu.getItem(0).setTitle("");
        } else {
            this.screen.menu.getItem(0).setIcon(R.drawable.delete_img1);
            this.screen.menu.getItem(0).setTitle("del");
            this.screen.menu.getItem(1).setTitle("fav");
            // favIcon comes from onPageScrolled, so the icon shown here is whatever the last
            // scroll callback chose.
            this.screen.menu.getItem(1).setIcon(this.screen.favIcon);
        }

        this.screen.getSupportActionBar().setTitle(String.valueOf(this.screen.pageNumber) + "/" + AppDataStore.getInstance().fullScreenItems.size());
    }

    @Override
    public void onPageSelected(int position) {
    }
}
