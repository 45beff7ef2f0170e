package app.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * Base of every sticker the sticker view shows. A subclass gives the size and the drawing; matrix
 * places, scales, rotates and mirrors that box of getWidth() by getHeight() in the view.
 */
public abstract class StickerItem {
    public final Matrix matrix = new Matrix();
    public boolean flippedHorizontally;

    /** Draws the sticker under matrix. */
    public abstract void draw(Canvas canvas);

    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void clearDrawable();

    /**
     * The corners in view coordinates, as x, y pairs: left top, right top, left bottom, right
     * bottom, as the user sees them, so a mirrored sticker keeps its right corners on the right.
     */
    public float[] getMappedCorners() {
        float left = flippedHorizontally ? getWidth() : 0;
        float right = flippedHorizontally ? 0 : getWidth();
        float[] corners = {left, 0, right, 0, left, getHeight(), right, getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    public PointF getMappedCenter() {
        float[] center = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    /** Whether the view point x, y falls inside the sticker's box, wherever the matrix puts it. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /** Mirrors the sticker about its own vertical centre line. */
    public void flipHorizontally() {
        matrix.preScale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        flippedHorizontally = !flippedHorizontally;
    }
}
