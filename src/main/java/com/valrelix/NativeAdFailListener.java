/*
 * Ad listener for QuizTestActivity that logs an error when a native ad fails to load and then
 * queries the activity's adLoader for its loading state.
 */
package com.valrelix;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class NativeAdFailListener extends AdListener {
    final QuizTestActivity activity;

    NativeAdFailListener(QuizTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("NativeAdMainActivity", "The previous native ad failed to load. Attempting to load another.");
        this.activity.adLoader.isLoading();
    }
}
