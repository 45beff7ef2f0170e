/*
 * Stand-in for the media source of the extended media player library (not served here): it holds
 * the video's Uri; the app keeps it and reads nothing from it.
 */
package d.a.a.a;

import android.content.Context;
import android.net.Uri;

public class a_2 {
    public final Context context;
    public final Uri uri;

    public a_2(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }
}
