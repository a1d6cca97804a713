package com.valrelix;

import androidx.viewpager.widget.ViewPager;

/**
 * All three callbacks are empty, so page changes on this pager cause no action.
 */
class RelatedScreenPageListener implements ViewPager.OnPageChangeListener {

    final RelatedScreen screen;

    RelatedScreenPageListener(RelatedScreen relatedScreen) {
        this.screen = relatedScreen;
    }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        };
