/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package app.parcel;

import android.os.RemoteException;

import com.google.android.gms.ads.AdListener;

/** Builds a native-ad loader. */
public class x00 {
    public AdListener listener;

    /** For unified native ads: none ever loads, so the listener is never called. */
    public void a(i80 adLoadedListener) throws RemoteException {
    }

    /** With an ad listener. */
    public void a(tz adListener) throws RemoteException {
        this.listener = adListener.listener;
    }

    /** With native ad options, which change nothing here. */
    public void a(s50 nativeAdOptions) throws RemoteException {
    }

    /** Builds: the loader reads this builder. */
    public x00 x0() throws RemoteException {
        return this;
    }
}
