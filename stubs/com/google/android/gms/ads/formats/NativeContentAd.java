/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package com.google.android.gms.ads.formats;

import java.util.List;

/** A content native ad; none is ever made here. */
public abstract class NativeContentAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract CharSequence getAdvertiser();

    public abstract NativeAd.Image getLogo();

    public abstract List<NativeAd.Image> getImages();
}
