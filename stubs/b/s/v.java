/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package b.s;

import android.content.Context;

import app.parcel.y5;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/** Static helpers of the ads SDK. */
public class v {
    /** The rewarded video ad of this process. */
    public static RewardedVideoAd a(Context context) {
        return new y5();
    }
}
