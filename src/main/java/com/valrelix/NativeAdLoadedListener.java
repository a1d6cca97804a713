/*
 * Adds each loaded native ad to the fragment's list. Once the loader has stopped loading and at
 * least two questions are present, it asks the fragment to insert the ads.
 */
package com.valrelix;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final ForumQuestionFragment host;

    NativeAdLoadedListener(ForumQuestionFragment host) {
        this.host = host;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        host.nativeAds.add(unifiedNativeAd);
        if (!host.adLoader.isLoading()) {
            if (host.questionList.size() >= 2) {
                host.insertAdsInQuestionList();
            }
        }
    }
}
