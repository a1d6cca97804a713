/*
 * Video lifecycle callback for a native ad, whose end-of-video handling only defers to the base
 * callback.
 */
package com.valrelix;

import com.google.android.gms.ads.VideoController;

class NativeAdVideoCallback extends VideoController.VideoLifecycleCallbacks {
    final  NativeAdMainActivity activity;

    NativeAdVideoCallback(NativeAdMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
