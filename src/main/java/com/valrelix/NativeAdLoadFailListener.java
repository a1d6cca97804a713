/*
 * Ad listener for the forum screen that writes an error log entry when a native ad fails to load,
 * then checks whether the activity's ad loader is still loading.
 */
package com.valrelix;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class NativeAdLoadFailListener extends AdListener {
    final EduForumActivity activity;

    NativeAdLoadFailListener(EduForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("NativeAdMainActivity", "The previous native ad failed to load. Attempting to load another.");
        if (!activity.adLoader.isLoading()) {
        }
    }
}
