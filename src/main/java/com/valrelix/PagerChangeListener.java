/*
 * Keeps the search full-screen view in step with its pager over AppDataStore's searchItems. The
 * title shows the 1-based page over the list size, and the four action buttons and the delete and
 * favourite menu items follow the current page. onPageScrolled picks the favourite icon for a
 * FeedItem page and stores it on the owner, and onPageScrollStateChanged later applies that stored
 * icon to menu item 1. A pager position equal to the list size is treated as an end page with both
 * menu items blanked.
 */
package com.valrelix;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.FeedItem;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final SearchFullScreen owner;

    PagerChangeListener(SearchFullScreen searchFullScreen) {
        owner = searchFullScreen;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Position 0 in a list of five items gives the title 1/5.
        owner.pageNumber = position + 1;
        owner.getSupportActionBar().setTitle(owner.pageNumber + "/" + AppDataStore.getInstance().searchItems.size());
        // Pages past the list or not a FeedItem leave the buttons and favourite icon unchanged.
        if (position < AppDataStore.getInstance().searchItems.size() && (AppDataStore.getInstance().searchItems.get(position) instanceof FeedItem)) {
            FeedItem feedItem = (FeedItem) AppDataStore.getInstance().searchItems.get(position);
            if (position >= AppDataStore.getInstance().searchItems.size()) {
                owner.favIconRes = R.drawable.a_btn_fav_off;
            } else {
                // The page is recorded as startPos and marked viewed, so each real item scrolled
                // to is flagged.
                owner.startPos = position;
                feedItem.setViewed(1);
                // Any non-zero favourite value shows the filled star.
                if (feedItem.getFavorite() != 0) {
                    owner.favIconRes = R.drawable.a_btn1_star_big_on;
                } else {
                    owner.favIconRes = R.drawable.a_btn_fav_off;
                }
            }
            if (position == AppDataStore.getInstance().searchItems.size()) {
                owner.shareButton.setVisibility(View.GONE);
                owner.whatsappButton.setVisibility(View.GONE);
                owner.copyButton.setVisibility(View.GONE);
                owner.nextButton.setVisibility(View.GONE);
                return;
            }
            owner.shareButton.setVisibility(View.VISIBLE);
            owner.whatsappButton.setVisibility(View.VISIBLE);
            owner.copyButton.setVisibility(View.VISIBLE);
            owner.nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // On the end page both menu items lose their icon and title. Otherwise item 0 becomes
        // delete and item 1 shows the icon chosen during scrolling.
        if (owner.viewPager.getCurrentItem() == AppDataStore.getInstance().searchItems.size()) {
            owner.optionsMenu.getItem(1).setIcon(0);
            owner.optionsMenu.getItem(1).setTitle("");
            owner.optionsMenu.getItem(0).setIcon(0);
            owner.optionsMenu.getItem(0).setTitle("");
        } else {
            owner.optionsMenu.getItem(0).setIcon(R.drawable.delete_img1);
            owner.optionsMenu.getItem(0).setTitle("del");
            owner.optionsMenu.getItem(1).setTitle("fav");
            owner.optionsMenu.getItem(1).setIcon(owner.favIconRes);
        }
        owner.getSupportActionBar().setTitle(owner.pageNumber + "/" + AppDataStore.getInstance().searchItems.size());
    }

    @Override
    public void onPageSelected(int position) {

    }
}
