/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package app.parcel;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** A unified native ad; none is ever made here. */
public abstract class a80 extends UnifiedNativeAd {
    /** Icon. */
    public f60 c;
}
