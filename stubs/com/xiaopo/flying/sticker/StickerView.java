/*
 * Stand-in for the sticker view library (com.xiaopo.flying.sticker, not served here), written from
 * its callers in this app: a FrameLayout that draws stickers over its children, with a border and
 * corner icons around the current one. A drag moves a sticker, the icons' events zoom, rotate,
 * flip and delete it, each step is reported to the listener, and the view saves itself as a PNG
 * with alpha. Class and method names are the library's; hideSelection and showSelection, which hide
 * and show the current sticker's border and icons, are this stand-in's own.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.sticker.StickerItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StickerView extends FrameLayout {
    private static final String TAG = "StickerView";
    /** Two clicks on one sticker within this many ms are a double tap. */
    private static final long DOUBLE_TAP_MS = 200;
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ICON = 2;

    /** Hears what happens to the stickers. */
    public interface OnStickerOperationListener {
        void onStickerAdded(StickerItem sticker);

        void onStickerClicked(StickerItem sticker);

        void onStickerDeleted(StickerItem sticker);

        void onStickerDragFinished(StickerItem sticker);

        void onStickerTouchedDown(StickerItem sticker);

        void onStickerZoomFinished(StickerItem sticker);

        void onStickerFlipped(StickerItem sticker);

        void onStickerDoubleTapped(StickerItem sticker);
    }

    private final List<StickerItem> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = Collections.emptyList();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private OnStickerOperationListener listener;
    private StickerItem currentSticker;
    private boolean selectionShown;
    private boolean locked;
    private boolean constrained;

    private int mode = MODE_NONE;
    private BitmapStickerIcon currentIcon;
    /** The current sticker's matrix when the finger went down; moves and zooms start from it. */
    private final Matrix downMatrix = new Matrix();
    private float downX, downY;
    private PointF zoomCenter;
    private float downDistance, downAngle;
    private StickerItem lastClicked;
    private long lastClickTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    /** Sets whether the view is locked: no touch handling, no border and no icons. */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /** Sets whether a dragged sticker's centre is kept inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /** Sets the operation listener. */
    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public OnStickerOperationListener getOnStickerOperationListener() {
        return listener;
    }

    public StickerItem getCurrentSticker() {
        return currentSticker;
    }

    /** Adds a sticker centred and fitted into half the view's smaller side, and selects it. */
    public void addSticker(final StickerItem sticker) {
        if (getWidth() == 0 || getHeight() == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    place(sticker);
                }
            });
        } else {
            place(sticker);
        }
    }

    private void place(StickerItem sticker) {
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(sticker.getWidth(), sticker.getHeight());
        if (scale > 0) {
            sticker.matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        }
        stickers.add(sticker);
        currentSticker = sticker;
        selectionShown = true;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /** Removes a sticker; false when the view does not hold it. */
    public boolean remove(StickerItem sticker) {
        if (!stickers.remove(sticker)) {
            return false;
        }
        if (currentSticker == sticker) {
            currentSticker = null;
        }
        if (listener != null) {
            listener.onStickerDeleted(sticker);
        }
        invalidate();
        return true;
    }

    /** Removes every sticker. */
    public void removeAllStickers() {
        stickers.clear();
        currentSticker = null;
        invalidate();
    }

    /** Whether no sticker is on the view. */
    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    /** Hides the current sticker's border and icons. */
    public void hideSelection() {
        selectionShown = false;
        invalidate();
    }

    /** Shows the current sticker's border and icons again after hideSelection(). */
    public void showSelection() {
        selectionShown = true;
        invalidate();
    }

    /** Renders the view without the selection into a PNG of the view's size, transparency kept. */
    public void save(File file) {
        selectionShown = false;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "save: " + e);
        }
        invalidate();
    }

    /**
     * Scales and rotates the current sticker about its centre so that the point under the finger
     * follows it, as it was when the finger went down on the icon.
     */
    public void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (currentSticker == null || downDistance == 0) {
            return;
        }
        float scale = distanceFromZoomCenter(event.getX(), event.getY()) / downDistance;
        Matrix matrix = currentSticker.matrix;
        matrix.set(downMatrix);
        matrix.postScale(scale, scale, zoomCenter.x, zoomCenter.y);
        matrix.postRotate(angleFromZoomCenter(event.getX(), event.getY()) - downAngle, zoomCenter.x, zoomCenter.y);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (StickerItem sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!selectionVisible()) {
            return;
        }
        float[] c = currentSticker.getMappedCorners();
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
        canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
        for (BitmapStickerIcon icon : icons) {
            icon.placeOn(currentSticker);
            icon.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(event.getX(), event.getY()) != null || findSticker(event.getX(), event.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return touchDown(event);
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_ICON) {
                    currentIcon.getIconEvent().onActionMove(this, event);
                } else if (mode == MODE_DRAG) {
                    drag(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                touchUp(event);
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    private boolean touchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        currentIcon = findIcon(downX, downY);
        if (currentIcon != null) {
            mode = MODE_ICON;
            downMatrix.set(currentSticker.matrix);
            zoomCenter = currentSticker.getMappedCenter();
            downDistance = distanceFromZoomCenter(downX, downY);
            downAngle = angleFromZoomCenter(downX, downY);
            currentIcon.getIconEvent().onActionDown(this, event);
            return true;
        }
        StickerItem sticker = findSticker(downX, downY);
        if (sticker == null) {
            mode = MODE_NONE;
            return false;
        }
        mode = MODE_DRAG;
        currentSticker = sticker;
        selectionShown = true;
        downMatrix.set(sticker.matrix);
        if (listener != null) {
            listener.onStickerTouchedDown(sticker);
        }
        invalidate();
        return true;
    }

    private void drag(MotionEvent event) {
        Matrix matrix = currentSticker.matrix;
        matrix.set(downMatrix);
        matrix.postTranslate(event.getX() - downX, event.getY() - downY);
        if (constrained) {
            PointF center = currentSticker.getMappedCenter();
            matrix.postTranslate(Math.min(Math.max(center.x, 0), getWidth()) - center.x,
                    Math.min(Math.max(center.y, 0), getHeight()) - center.y);
        }
        invalidate();
    }

    /** A lift close to where the finger went down is a click; a second click soon after, a double tap. */
    private void touchUp(MotionEvent event) {
        if (mode == MODE_ICON) {
            currentIcon.getIconEvent().onActionUp(this, event);
        } else if (mode == MODE_DRAG && listener != null) {
            if (Math.hypot(event.getX() - downX, event.getY() - downY) < touchSlop) {
                listener.onStickerClicked(currentSticker);
                if (currentSticker == lastClicked && event.getEventTime() - lastClickTime < DOUBLE_TAP_MS) {
                    listener.onStickerDoubleTapped(currentSticker);
                }
                lastClicked = currentSticker;
                lastClickTime = event.getEventTime();
            } else {
                listener.onStickerDragFinished(currentSticker);
            }
        }
        mode = MODE_NONE;
    }

    private boolean selectionVisible() {
        return currentSticker != null && selectionShown && !locked;
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (!selectionVisible()) {
            return null;
        }
        for (BitmapStickerIcon icon : icons) {
            icon.placeOn(currentSticker);
            if (icon.contains(x, y)) {
                return icon;
            }
        }
        return null;
    }

    /** The topmost sticker under the point, or null. */
    private StickerItem findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private float distanceFromZoomCenter(float x, float y) {
        return (float) Math.hypot(x - zoomCenter.x, y - zoomCenter.y);
    }

    private float angleFromZoomCenter(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - zoomCenter.y, x - zoomCenter.x));
    }
}
