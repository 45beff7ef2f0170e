package app.sticker;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/** What a corner icon of the sticker view does with the touches it receives. */
public interface StickerActionListener {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
