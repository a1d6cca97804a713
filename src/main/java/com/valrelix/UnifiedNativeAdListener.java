/*
 * Called when a native ad requested for a FullStoryPagerAdapter page has loaded. It inflates
 * ad_unified_viewpager with the owner's inflater, registers its media, headline, body, action and
 * icon views, fills them from the ad and swaps the result into that page's ad_placeholder.
 */
package com.valrelix;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Places a loaded native ad into the ad placeholder of the search reader page it was requested for.
 */
class UnifiedNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final FullStoryPagerAdapter owner;
    final View itemView;

    UnifiedNativeAdListener(FullStoryPagerAdapter owner, View itemView) {
        this.owner = owner;
        this.itemView = itemView;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        FrameLayout adPlaceholder = itemView.findViewById(R.id.ad_placeholder);
        // Inflated with no parent; the placeholder becomes its parent once it is added below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) owner.inflater.inflate(R.layout.ad_unified_viewpager, null);

        // These registrations must come before the texts are filled, because the fills below read
        // the views back through the getters.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        NativeAd.Image icon = nativeAd.getIcon();
        // With no icon the view is made INVISIBLE, not GONE, so it still takes its space in the
        // layout.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            // Set back to VISIBLE when an icon exists, so an INVISIBLE state from earlier does not
            // stay.
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Bound after every asset view has its content.
        adView.setNativeAd(nativeAd);

        // Earlier content is removed first, so each page shows at most one ad.
        adPlaceholder.removeAllViews();
        adPlaceholder.addView(adView);
        adPlaceholder.setVisibility(View.VISIBLE);
    }
}
