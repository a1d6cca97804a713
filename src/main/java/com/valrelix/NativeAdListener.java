/*
 * Logs an error when an ad fails to load; neither the failure nor the error code is used for
 * anything else.
 */
package com.valrelix;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class NativeAdListener extends AdListener {
    final FullStoryPagerAdapter owner;

    NativeAdListener(FullStoryPagerAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("NativeAdMainActivity", "The previous native ad failed to load. Attempting to load another.");
    }
}
