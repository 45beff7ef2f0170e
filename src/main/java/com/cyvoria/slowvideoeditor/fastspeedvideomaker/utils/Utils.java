package com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils;

import android.content.Context;
import android.net.Uri;

import d.a.a.a.a_2;

/**
 * Media helpers.
 */
public class Utils {

    /**
     * The media source of a video Uri.
     */
    public static a_2 uriToMediaSource(Context context, Uri uri) {
        return new a_2(context, uri);
    }
}
