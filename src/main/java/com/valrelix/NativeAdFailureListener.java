package com.valrelix;

import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Only load failure is handled; other AdListener callbacks keep the base class's empty behaviour.
 * The raw error code is shown unmapped.
 */
class NativeAdFailureListener extends AdListener {

    // Reference back to the outer Activity
    final NativeAdMainActivity owner;

    // Constructor to receive the outer-class reference
    NativeAdFailureListener(NativeAdMainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Show the error code in a toast
        Toast.makeText(owner, "Failed to load native ad: " + errorCode,
                Toast.LENGTH_SHORT).show();
    }
}
