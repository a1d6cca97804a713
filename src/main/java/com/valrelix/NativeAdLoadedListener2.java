/*
 * Receives loaded native ads for QuizTestActivity and stores one in the activity's nativeAd field
 * only when adLoader reports that no ads are still loading.
 */
package com.valrelix;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdLoadedListener2 implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final QuizTestActivity activity;

    NativeAdLoadedListener2(QuizTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        if (!this.activity.adLoader.isLoading()) {
            this.activity.nativeAd = unifiedNativeAd;
        }
    }
}
