/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package app.parcel;

import android.content.Context;

/** The client side of the ads SDK. */
public class n00 {
    private static final n00 INSTANCE = new n00();

    public static n00 c() {
        return INSTANCE;
    }

    /** A native-ad loader builder for an ad unit. */
    public x00 a(Context context, String adUnitId, pd0 adapterCreator) {
        return new x00();
    }
}
