/*
 * Called when a native ad requested for a FullStoryPagerAdapter2 page has loaded. It builds the ad
 * layout in code from the adapter's context and typeface, and puts it into that page's
 * ad_placeholder.
 */
package com.valrelix;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Puts a loaded native ad (headline, body and action button) into the ad slot of the story page it
 * was requested for. Without a loaded ad the slot stays empty and hidden.
 */
class UnifiedAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final FullStoryPagerAdapter2 adapter;
    final View itemView;

    UnifiedAdLoadedListener(FullStoryPagerAdapter2 adapter, View itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        FrameLayout slot = itemView.findViewById(R.id.ad_placeholder);
        // The ad view and its children are made in code rather than from a layout, so the
        // adapter's context must be valid.
        UnifiedNativeAdView adView = new UnifiedNativeAdView(adapter.context);
        LinearLayout box = new LinearLayout(adapter.context);
        box.setOrientation(LinearLayout.VERTICAL);
        TextView headline = new TextView(adapter.context);
        // The headline uses the adapter's typeface in bold; body and button keep the default.
        headline.setTypeface(adapter.typeface, Typeface.BOLD);
        headline.setText(unifiedNativeAd.getHeadline());
        TextView body = new TextView(adapter.context);
        body.setText(unifiedNativeAd.getBody());
        Button action = new Button(adapter.context);
        action.setText(unifiedNativeAd.getCallToAction());
        box.addView(headline);
        box.addView(body);
        box.addView(action);
        adView.addView(box);
        // Registering headline, body and button tells the ad view which child holds each ad asset.
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(action);
        // Set only after the asset views are registered.
        adView.setNativeAd(unifiedNativeAd);
        // Clears any earlier ad, so a page whose views are reused never shows two ads.
        slot.removeAllViews();
        slot.addView(adView);
        slot.setVisibility(View.VISIBLE);
    }
}
