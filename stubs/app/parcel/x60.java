/*
 * Stand-in for Google Mobile Ads (the SDK is not served here and no ad server is reachable).
 * No ad ever loads: isLoaded() is false and each load posts onAdFailedToLoad to the main looper.
 */
package app.parcel;

import android.os.RemoteException;

import c.f.b.b.a.l.b_2;
import c.f.b.b.a.l.g;

import java.util.List;

/** A native ad of the older formats; none is ever made here. */
public abstract class x60 extends g {
    /** Text assets. */
    public Assets a;
    /** Images. */
    public List<b_2.b_3> b_4;
    /** Icon or logo. */
    public f60 c;

    public interface Assets {
        String I() throws RemoteException;

        String J() throws RemoteException;

        String O() throws RemoteException;
    }
}
