/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package c.f.b.b.a.l;

import com.google.android.gms.ads.VideoController;

/** An app-install native ad. */
public abstract class f_2 extends b_2 {
    /** Star rating. */
    public abstract Double c();

    public abstract VideoController d();
}
