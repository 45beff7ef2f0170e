package com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils;

import android.content.Context;
import android.net.Uri;

import net.protyposis.android.mediaplayer.MediaSource;
import net.protyposis.android.mediaplayer.UriSource;

/**
 * Media helpers.
 */
public class Utils {

    /**
     * The media source of a video Uri.
     */
    public static MediaSource uriToMediaSource(Context context, Uri uri) {
        return new UriSource(context, uri);
    }
}
