package app.sticker;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;

/** Drawables of the sticker classes. */
public final class StickerDrawables {
    /** A transparent box with an intrinsic size, which sets a text sticker's size. */
    public static final int sticker_transparent_background = R.drawable.sticker_transparent_background;

    private StickerDrawables() {
    }
}
