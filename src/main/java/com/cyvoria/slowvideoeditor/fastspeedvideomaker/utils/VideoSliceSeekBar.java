/*
 * Draws a grey track, an accent line between the two thumb values, an optional red playing marker
 * and two circles, each mapped from value to x through valueToX. Touches take the opposite path
 * through xToValue. A down picks one thumb, each move updates it while keeping left no greater
 * than right, and every change is reported to the listener. Values set from code are not reported.
 * Until setMaxValue gives a positive maximum, touches are ignored and every value is drawn at the
 * left end.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyvoria.slowvideoeditor.fastspeedvideomaker.R;

/**
 * A range bar over [0, max] with two draggable thumbs and a marker for the playing position. Values
 * are whatever unit the caller uses (milliseconds in the app).
 */
public class VideoSliceSeekBar extends View {

    public interface SeekBarChangeListener {
        void SeekBarValueChanged(int leftThumb, int rightThumb);
    }

    /**
     * Which thumb the current gesture moves; NONE between gestures.
     */
    private static final int NONE = 0, LEFT = 1, RIGHT = 2;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint statusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Also the inset of the track at both ends, so a thumb at 0 or at max is drawn whole.
     */
    private final float thumbRadius;

    private int maxValue, leftProgress, rightProgress, playingProgress;
    private boolean statusShown, sliceBlocked;
    private int dragging = NONE;
    private SeekBarChangeListener listener;

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(4 * density);
        rangePaint.setColor(context.getColor(R.color.colorAccent));
        rangePaint.setStrokeWidth(6 * density);
        thumbPaint.setColor(context.getColor(R.color.colorPrimaryDark));
        statusPaint.setColor(Color.RED);
        statusPaint.setStrokeWidth(3 * density);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * Not clamped: callers may set the thumbs before the maximum.
     */
    public void setLeftProgress(int progress) {
        leftProgress = progress;
        invalidate();
    }

    public void setRightProgress(int progress) {
        rightProgress = progress;
        invalidate();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the playing-position marker at the given value.
     */
    public void videoPlayingProgress(int progress) {
        playingProgress = progress;
        statusShown = true;
        invalidate();
    }

    public void removeVideoStatusThumb() {
        statusShown = false;
        invalidate();
    }

    /**
     * While blocked, the thumbs do not follow touches.
     */
    public void setSliceBlocked(boolean blocked) {
        sliceBlocked = blocked;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a height of three thumb radii, 30 dp, unless the parent's spec sets it
        // otherwise.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 3), heightMeasureSpec));
    }

    private float valueToX(int value) {
        // Example: a 320 px wide view with a 10 px radius has a 300 px track, so value 500 of 1000
        // maps to 10 + 150 = 160. Values outside 0..max are drawn at the nearer end.
        float width = getWidth() - 2 * thumbRadius;
        return thumbRadius + (maxValue > 0 ? width * Math.max(0, Math.min(value, maxValue)) / maxValue : 0);
    }

    private int xToValue(float x) {
        // The inverse of valueToX, clamped to 0..max and rounded: in that example x = 160 gives
        // 0.5 × 1000 = 500, and x = 0 gives 0.
        float fraction = (x - thumbRadius) / (getWidth() - 2 * thumbRadius);
        return Math.round(Math.max(0f, Math.min(1f, fraction)) * maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, trackPaint);
        float left = valueToX(leftProgress), right = valueToX(rightProgress);
        canvas.drawLine(left, y, right, y, rangePaint);
        if (statusShown) {
            float x = valueToX(playingProgress);
            canvas.drawLine(x, 0, x, getHeight(), statusPaint);
        }
        canvas.drawCircle(left, y, thumbRadius, thumbPaint);
        canvas.drawCircle(right, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to other views.
        if (sliceBlocked || maxValue <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger; when both are as near, the side of the touch
                // decides, so thumbs lying on one another can be pulled apart.
                float toLeft = Math.abs(x - valueToX(leftProgress)), toRight = Math.abs(x - valueToX(rightProgress));
                dragging = toLeft < toRight || (toLeft == toRight && x < valueToX(leftProgress)) ? LEFT : RIGHT;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move keeps the thumb chosen at the down and updates it below.
                break;
            default:
                // Up, cancel and any other action end the drag without another report.
                dragging = NONE;
                return true;
        }
        if (dragging == LEFT) {
            // The thumbs cannot cross: the left stops at the right's value and the right at the
            // left's, so after any drag left ≤ right.
            leftProgress = Math.min(xToValue(x), rightProgress);
        } else if (dragging == RIGHT) {
            rightProgress = Math.max(xToValue(x), leftProgress);
        }
        invalidate();
        if (listener != null) {
            // Reported on the down as well as on every move, so the listener also sees the jump to
            // the touched point.
            listener.SeekBarValueChanged(leftProgress, rightProgress);
        }
        return true;
    }
}
