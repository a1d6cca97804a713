/*
 * Callback for a loaded unified native ad: inflates the ad_unified layout with no parent and hands
 * it, together with the ad, to the activity's populateUnifiedAd.
 */
package com.valrelix;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

class NativeAdLoadedListener4 implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final NativeAdMainActivity activity;

    NativeAdLoadedListener4(NativeAdMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // Show the ad.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_unified, null);
        activity.populateUnifiedAd(activity, unifiedNativeAd, adView);
    }
}
