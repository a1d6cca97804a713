/*
 * Ad load listener, kept with a FullStoryPagerAdapter2, whose failure callback does nothing, so a
 * failed ad request is ignored.
 */
package com.valrelix;

import com.google.android.gms.ads.AdListener;

class AdFailureListener extends AdListener {
    final FullStoryPagerAdapter2 owner;

    AdFailureListener(FullStoryPagerAdapter2 owner) {
        super();
        this.owner = owner;
    }
    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Ad request failed.
    }
}
