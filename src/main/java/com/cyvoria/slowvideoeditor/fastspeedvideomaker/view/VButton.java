package com.cyvoria.slowvideoeditor.fastspeedvideomaker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A Button in the app's UI font, used by the layouts.
 */
public class VButton extends AppCompatButton {

    public VButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(VTextView.appFont(context));
    }
}
