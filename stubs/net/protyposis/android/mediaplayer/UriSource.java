/*
 * Stand-in for the media source of the extended media player library (not served here): it holds
 * the video's Uri; the app keeps it and reads nothing from it.
 */
package net.protyposis.android.mediaplayer;

import android.content.Context;
import android.net.Uri;

public class UriSource implements MediaSource {
    public final Context context;
    public final Uri uri;

    public UriSource(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }
}
