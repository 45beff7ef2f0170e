/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/** An app-install native ad; none is ever made here. */
public abstract class NativeAppInstallAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public abstract CharSequence getBody();

    public abstract CharSequence getCallToAction();

    public abstract NativeAd.Image getIcon();

    public abstract List<NativeAd.Image> getImages();

    public abstract Double getStarRating();

    public abstract VideoController getVideoController();
}
