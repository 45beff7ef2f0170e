/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;

import app.parcel.x00;

public class AdLoader {
    private final x00 builder;

    public AdLoader(Context context, x00 builder) {
        this.builder = builder;
    }

    /** Loads a native ad: none ever comes, so the builder's listener hears the failure. */
    public void loadAd(AdRequest request) {
        AdRequest.noFill(() -> builder.listener);
    }
}
