/*
 * Touch handler that ignores touch-down, zooms and rotates the current sticker on each move, and
 * on release reports the finished zoom to the view's operation listener when one is set.
 */
package app.sticker;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

public class ZoomStickerHandler implements StickerActionListener {
    @Override
    public void onActionDown(StickerView stickerView, final MotionEvent event) {
        // do nothing
    }

    @Override
    public void onActionMove(StickerView stickerView, final MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, final MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
