package com.cyvoria.slowvideoeditor.fastspeedvideomaker.view;

import android.content.res.Resources;

/**
 * Unit conversion for the tooltip's measures.
 */
public class SimpleTooltipUtils {

    public static float pxFromDp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
