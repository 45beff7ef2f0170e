package app.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

/**
 * Sticker that draws a background drawable and a wrapped text layout, both under the sticker's
 * matrix. draw reads layout, which fitTextToBounds builds, so fitting has to run before the first
 * draw for the text to show.
 */
public class TextSticker extends StickerItem {
    public final TextPaint textPaint;
    public final Rect textBounds;
    public final Rect drawableBounds;
    public StaticLayout layout;

    public final Context context;

    public String text;

    public Drawable drawable;
    public float minTextSize;
    public float textSize;
    public Layout.Alignment alignment;

    public float lineSpacingMultiplier = 1;
    public float lineSpacingExtra = 0;

    public TextSticker(Context context) {
        super();
        this.context = context;
        this.drawable = null;
        // The drawable must be assigned before the two Rects below, because getWidth and
        // getHeight read its intrinsic size.
        drawable = ContextCompat.getDrawable(context, StickerDrawables.sticker_transparent_background);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        drawableBounds = new Rect(0,0,getWidth(),this.getHeight());
        textBounds = new Rect(0,0,getWidth(),this.getHeight());

        // Sizes are in sp, so they follow the user's font scale. For example, 32 sp at
        // scaledDensity 2 gives 64 px.
        minTextSize = spToPx(6);
        textSize = spToPx(32);
        alignment = Layout.Alignment.ALIGN_CENTER;
        textPaint.setTextSize(textSize);
    }


    @Override
    public void draw (Canvas canvas){
        Matrix matrix = this.matrix;
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(drawableBounds);
            drawable.draw(canvas);
        }
        // The background and the text each get their own save/concat/restore, so the text
        // translation never shifts the background.
        canvas.restore();
        // No layout is kept for text that could not be fitted, so there is no text to draw.
        if (layout == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        float dx = 0, dy = 0;
        // A full-width text box is centred vertically in the whole drawable, and any other box is
        // centred inside textBounds. Integer division applies: with height 200 and layout height
        // 81, dy = 100 - 40 = 60. Without a drawable (after clearDrawable) the box is centred
        // inside textBounds.
        if(drawable != null && this.textBounds.width() == this.getWidth()) {
            dx = 0;
            dy = this.getHeight() / 2 - layout.getHeight() / 2;
        }
        else{
            dx = textBounds.left;
            dy = textBounds.top + textBounds.height() / 2 - layout.getHeight() / 2;
        }
            canvas.translate(dx, dy);
        layout.draw(canvas);
        canvas.restore();

    }
    /**
     * Returns this so calls can be chained. With null or empty text, a non-positive bound or a
     * non-positive textSize, no layout is built and an earlier one is dropped.
     */
    public TextSticker fitTextToBounds(){
        int heightLimitation = textBounds.height();
        final int widthLimitation = textBounds.width();
        final CharSequence text = this.text;
        if (text == null || text.length() <= 0 || heightLimitation <= 0 || widthLimitation <= 0 || textSize <= 0) {
            layout = null;
            return this;
        }

        float targetTextSize = textSize;
        // shrink the text size step by step until the layout height fits, but not below minTextSize
        int textHeight = measureTextHeight(text, widthLimitation, targetTextSize);
        while (textHeight > heightLimitation && targetTextSize > minTextSize) {
            // Shrinks in 2 px steps and clamps at minTextSize. For example, 64 gives 62, 60 and so
            // on, and 7 gives 6 when the minimum is 6.
            targetTextSize = Math.max(targetTextSize - 2, minTextSize);
            textHeight = measureTextHeight(text, widthLimitation, targetTextSize);
        }

        // The exact float comparison holds because the clamp above assigns minTextSize itself.
        if (targetTextSize == minTextSize && textHeight > heightLimitation) {
            // is this really the smallest textSize and still exceeds the heightLimitation?
            // if so then ellipsize the text
            final TextPaint paintCopy = new TextPaint(textPaint);
            paintCopy.setTextSize(targetTextSize);
            final StaticLayout staticLayout = new StaticLayout(text, paintCopy, widthLimitation,
                    Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);

            // the line above the one at the height limit is the last fully visible one
            final int lastLineNumber = staticLayout.getLineCount() > 0 ?
                    staticLayout.getLineForVertical(heightLimitation) - 1 : -1;

            if (lastLineNumber >= 0) {
                int line = lastLineNumber;
                int lineStart = staticLayout.getLineStart(line);
                int lineEnd = staticLayout.getLineEnd(line);
                float lineWidth = staticLayout.getLineWidth(line);
                float ellipsisWidth = paintCopy.measureText("\u2026");

                // starting with lastLineNumber, check if the ellipsize text would fit
                while (widthLimitation < lineWidth + ellipsisWidth) {
                    // Drops one character at a time from the end of the last visible line until
                    // that line plus the ellipsis fits the width.
                    lineEnd--;

                    lineWidth = paintCopy.measureText(text.subSequence(lineStart, lineEnd + 1).toString());
                }
                // Overwrites this.text, so later fits start from the shortened text and not the
                // original.
                this.text = text.subSequence(0, lineEnd) + "\u2026";
            }
        }

        //this is the final result
        // measureTextHeight leaves textPaint at whatever size it last tried, so the chosen size
        // has to be set again here.
        textPaint.setTextSize(targetTextSize);
        this.layout = new StaticLayout(this.text, textPaint, textBounds.width(), alignment,
                                lineSpacingMultiplier, lineSpacingExtra, true);
        return this;
    }
    public final float spToPx(float sp) {
        float px = sp * context.getResources().getDisplayMetrics().scaledDensity;
        return px;
    }
    /**
     * Changes textPaint's size as a side effect. Alignment does not change the height, so
     * ALIGN_NORMAL is used.
     */
    public int measureTextHeight(CharSequence text, int boxWidth, float textSize) {

        textPaint.setTextSize(textSize);
        StaticLayout staticLayout = new StaticLayout(text, textPaint, boxWidth,
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);

        int textHeight = staticLayout.getHeight();

        return textHeight;
    }
    @Override
    public Drawable getDrawable() {
        return drawable;
    }
    /**
     * Both dimensions come from the background drawable's intrinsic size.
     */
    @Override
    public int getHeight(){
        return drawable.getIntrinsicHeight();
    }
    @Override
    public int getWidth(){
        return drawable.getIntrinsicWidth();
    }

    @Override
    public void clearDrawable(){
        if (drawable != null) {
            drawable = null;
        }
    }

}
