/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package b.s;

import android.content.Context;
import android.util.Log;

import app.parcel.y5;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/** Static helpers of the ads SDK. */
public class v {
    private static final String TAG = "Ads";

    /** The rewarded video ad of this process. */
    public static RewardedVideoAd a(Context context) {
        return new y5();
    }

    /** Logs an error. */
    public static void b(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
