/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class AdRequest {
    /** No fill: the only answer this stand-in gives. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /** The request as the SDK hands it on. */
    public final Data a;

    private AdRequest(Data data) {
        this.a = data;
    }

    /** Answers a load with no fill, posted, to the listener set by the time it runs. */
    static void noFill(final Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener.get() != null) {
                    listener.get().onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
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
