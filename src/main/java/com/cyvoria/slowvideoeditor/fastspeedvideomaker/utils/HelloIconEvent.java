/*
 * Sticker action listener that ignores touch-down and move events and shows a short toast when the
 * touch is released.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils;

import android.view.MotionEvent;
import android.widget.Toast;

import app.sticker.StickerActionListener;

import com.xiaopo.flying.sticker.StickerView;

public class HelloIconEvent implements StickerActionListener {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        // The toast takes its Context from the sticker view, so this class stores none.
        Toast.makeText(stickerView.getContext(), "Hello World!", Toast.LENGTH_SHORT).show();
    }
}
