/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package com.google.android.gms.ads;

public class VideoController {
    /** Whether the ad has video content: never, here. */
    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
