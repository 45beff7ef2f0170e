/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package app.parcel;

import android.graphics.drawable.Drawable;

import c.f.b.b.a.l.b_2;

/** A native ad's image. */
public class f60 extends b_2.b_3 {
    public Drawable b_4;
}
