package com.valrelix;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdLoadedListener3 implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

	final EduForumActivity activity;
	
	NativeAdLoadedListener3(EduForumActivity eduforumactivity) {
		activity = eduforumactivity;
	}

		@Override
		public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
			// Stores only an ad that arrives after loading has finished. Ads delivered mid-batch
			// are not kept.
			if (activity.adLoader.isLoading()) {
				// The AdLoader is still loading ads.
			} else {
				// Each stored ad replaces the one held before.
				activity.nativeAd = unifiedNativeAd;
				// The AdLoader has finished loading ads.
			}
		}
}
