/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package c.f.b.b.a.l;

/** A native ad of the older formats. */
public abstract class b_2 {
    /** One of its images. */
    public abstract static class b_3 {
    }
}
