/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package app.parcel;

import com.google.android.gms.ads.AdListener;

/** Wraps an ad listener. */
public class tz {
    public final AdListener listener;

    public tz(AdListener listener) {
        this.listener = listener;
    }
}
