/*
 * Stand-in for the sticker view library (com.xiaopo.flying.sticker, not served here), written from
 * its callers in this app: a corner icon of the current sticker, which hands the touches
 * it receives to its icon event.
 */
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

import app.sticker.StickerActionListener;
import app.sticker.StickerItem;

public class BitmapStickerIcon extends DrawableSticker {
    /** The corners an icon can sit on. */
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTOM = 3;

    /** What a touch on this icon does. */
    private StickerActionListener iconEvent;
    /** The corner it sits on: LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM or RIGHT_BOTOM. */
    private final int position;

    public BitmapStickerIcon(Drawable drawable, int position) {
        super(drawable);
        this.position = position;
    }

    public StickerActionListener getIconEvent() {
        return iconEvent;
    }

    public void setIconEvent(StickerActionListener iconEvent) {
        this.iconEvent = iconEvent;
    }

    /** Centres the icon, unrotated, on its corner of the sticker. */
    public void placeOn(StickerItem sticker) {
        float[] corners = sticker.getMappedCorners();
        matrix.setTranslate(corners[2 * position] - getWidth() / 2f, corners[2 * position + 1] - getHeight() / 2f);
    }
}
