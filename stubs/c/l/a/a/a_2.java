/*
 * Stand-in for the sticker view library (com.xiaopo.flying.sticker, not served here), written from
 * its callers in this app: a corner icon of the current sticker, which hands the touches
 * it receives to its event p.
 */
package c.l.a.a;

import android.graphics.drawable.Drawable;

import app.sticker.StickerActionListener;
import app.sticker.StickerItem;

public class a_2 extends c_2 {
    /** What a touch on this icon does. */
    public StickerActionListener p;
    /** The corner it sits on: 0 left top, 1 right top, 2 left bottom, 3 right bottom. */
    private final int position;

    public a_2(Drawable drawable, int position) {
        super(drawable);
        this.position = position;
    }

    /** Centres the icon, unrotated, on its corner of the sticker. */
    public void placeOn(StickerItem sticker) {
        float[] corners = sticker.getMappedCorners();
        matrix.setTranslate(corners[2 * position] - getWidth() / 2f, corners[2 * position + 1] - getHeight2() / 2f);
    }
}
