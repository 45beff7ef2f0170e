package com.cyvoria.slowvideoeditor.fastspeedvideomaker.adapter;

import android.app.Activity;

import java.util.ArrayList;

/**
 * The grid adapter of the text dialog's colour swatches.
 */
public abstract class ColorGenericAdapter<T> extends GenericAdapter<T> {

    public ColorGenericAdapter(Activity activity, ArrayList<T> items) {
        super(activity, items);
    }
}
