/*
 * Holds shared key strings, request codes and status codes as static constants. It also holds one
 * mutable public static, selectedEffect, which any class can read or change.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils;

public class ConstantFlag {
    public static final String TYPE = "TYPE";
    public static final int PERMISSION_REQUEST_CODE = 1000;

    public static final String OPERATION_KEY = "operation_key";
    public static final String VIDEO_KEY = "VideoPath";
    public static final String GIF_KEY = "GifPath";
    public static final String SAVE_GIF_KEY = "save_GifPath";
    public static final String IS_GIF = "isGif";
    public static final String IS_VIDEO = "isVideo";
    public static final String IS_IMAGE = "isImage";

    public static final int FETCH_STARTED = 2001;
    public static final int FETCH_COMPLETED = 2002;
    public static final int ERROR = 2005;

    public static final String DEFAULT_TEXT = "defaulttext";
    /**
     * Not final, so it is shared state for the whole process: it starts at 0 and every reader sees
     * the last value written.
     */
    public static int selectedEffect = 0;

    public static final int PERMISSION_GRANTED = 1001;
    public static final String NOT_SAVE = "notSave";
    public static final int DEFAULT_LIMIT = 100;


}
