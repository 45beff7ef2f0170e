/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package c.f.b.b.a.l;

/** A content native ad. */
public abstract class g extends b_2 {
    /** Headline. */
    public abstract CharSequence b();
}
