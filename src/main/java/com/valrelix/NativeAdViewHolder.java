/*
 * Holds a RecyclerView row laid out for a native ad. On construction it registers each asset view
 * from the layout with the UnifiedNativeAdView, so the ads library knows which view shows the
 * headline, body, icon, price and the other assets.
 */
package com.valrelix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    private UnifiedNativeAdView adView;

    NativeAdViewHolder(View view) {
        super(view);
        // The layout must contain ad_view, and every later lookup searches only inside it, so each
        // asset view has to be its descendant.
        this.adView = view.findViewById(R.id.ad_view);
        this.adView.setMediaView(this.adView.findViewById(R.id.ad_media));
        this.adView.setHeadlineView(this.adView.findViewById(R.id.ad_headline));
        this.adView.setBodyView(this.adView.findViewById(R.id.ad_body));
        this.adView.setCallToActionView(this.adView.findViewById(R.id.ad_call_to_action));
        this.adView.setIconView(this.adView.findViewById(R.id.ad_icon));
        this.adView.setPriceView(this.adView.findViewById(R.id.ad_price));
        this.adView.setStarRatingView(this.adView.findViewById(R.id.ad_stars));
        this.adView.setStoreView(this.adView.findViewById(R.id.ad_store));
        this.adView.setAdvertiserView(this.adView.findViewById(R.id.ad_advertiser));
    }

    /**
     * Returns the ad view with its asset views already registered, ready for an ad to be bound.
     */
    public UnifiedNativeAdView getAdView() {
        return this.adView;
    }
}
