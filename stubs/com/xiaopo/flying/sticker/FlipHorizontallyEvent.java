/*
 * Stand-in for the sticker view library (com.xiaopo.flying.sticker, not served here), written from
 * its callers in this app: the flip icon's event, which mirrors the current sticker when
 * the finger is lifted and reports it.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

import app.sticker.StickerActionListener;
import app.sticker.StickerItem;

public class FlipHorizontallyEvent implements StickerActionListener {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        StickerItem sticker = stickerView.getCurrentSticker();
        if (sticker == null) {
            return;
        }
        sticker.flipHorizontally();
        stickerView.invalidate();
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerFlipped(sticker);
        }
    }
}
