/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    /** No fill: the only answer this stand-in gives. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** The request as the SDK hands it on. */
    public final Data a;

    private AdRequest(Data data) {
        this.a = data;
    }

    public static class Data {
        public final List<String> testDevices = new ArrayList<>();

        /** Adds a test device id. */
        public Data a(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }
    }

    public static class Builder {
        public final Data a = new Data();

        public AdRequest build() {
            return new AdRequest(a);
        }
    }
}
