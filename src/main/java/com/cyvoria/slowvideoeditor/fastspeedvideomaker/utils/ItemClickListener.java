/*
 * Click callback giving the tapped view, its position, and whether the press was long.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils;

import android.view.View;

public interface ItemClickListener {

    void onClick(View view, int position, boolean isLongClick);

}
