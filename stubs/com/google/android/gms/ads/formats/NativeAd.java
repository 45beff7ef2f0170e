/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** A native ad of the older formats. */
public abstract class NativeAd {
    /** One of its images. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
