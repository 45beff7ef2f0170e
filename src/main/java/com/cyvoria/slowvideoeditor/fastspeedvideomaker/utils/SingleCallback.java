/*
 * Generic callback that passes three values of caller-chosen types; the third parameter is named
 * position.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils;

public interface SingleCallback<T, V, P> {
    void onSingleCallback(T t, V v, P position);
}
