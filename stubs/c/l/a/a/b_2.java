/*
 * Stand-in for the sticker view library (com.xiaopo.flying.sticker, not served here), written from
 * its callers in this app: the close icon's event, which removes the current sticker when
 * the finger is lifted.
 */
package c.l.a.a;

import android.view.MotionEvent;

import app.sticker.StickerActionListener;

import com.xiaopo.flying.sticker.StickerView;

public class b_2 implements StickerActionListener {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.c(stickerView.getCurrentSticker());
    }
}
