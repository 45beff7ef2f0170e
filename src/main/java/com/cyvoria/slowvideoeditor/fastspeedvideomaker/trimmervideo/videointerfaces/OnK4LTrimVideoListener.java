package com.cyvoria.slowvideoeditor.fastspeedvideomaker.trimmervideo.videointerfaces;

import android.net.Uri;

/**
 * What K4LVideoTrimmerNew reports to its screen. Times are in milliseconds.
 */
public interface OnK4LTrimVideoListener {

    void onTrimStarted();

    /**
     * The chosen range; the whole clip gives exactly 0 and the clip's duration.
     */
    void getPosition(float startMs, float endMs, boolean flag);

    void getResult(Uri uri);

    void cancelAction();

    void onError(String message);

    void skipAction();
}
