package com.cyvoria.slowvideoeditor.fastspeedvideomaker.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's UI font (assets fonts/font_regular.ttf), used by the layouts.
 */
public class VTextView extends AppCompatTextView {

    public VTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(appFont(context));
    }

    /**
     * The app's UI font; Typeface keeps one copy per asset.
     */
    static Typeface appFont(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/font_regular.ttf");
    }
}
