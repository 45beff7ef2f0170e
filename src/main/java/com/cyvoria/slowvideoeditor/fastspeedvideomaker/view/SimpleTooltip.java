/*
 * Inflates a layout into a padded frame held by a PopupWindow and places that popup on screen
 * beside an anchor view, on the side the builder's gravity picks, optionally dimming the screen
 * behind and bobbing the content. The Builder collects the settings; build() inflates and wires
 * the popup once, and show() places it, deferring through a posted runnable while the anchor has
 * no window yet. A touch interceptor decides per event whether an outside touch dismisses and
 * whether lifting a finger inside does. dismiss() drops a pending show as well as the popup, and
 * the dismiss listener stops the bobbing animator.
 */
package com.cyvoria.slowvideoeditor.fastspeedvideomaker.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A hint bubble: a layout shown in a PopupWindow beside an anchor view. Built with any context
 * (the screens pass the application one); it is shown through the anchor's window once the anchor
 * is attached.
 */
public class SimpleTooltip {

    /**
     * The builder itself is kept and read again when showing and on each touch, so gravity,
     * dimming, animation and the dismiss flags read there are taken from it at that moment.
     */
    private final Builder builder;
    private final View contentView;
    private final PopupWindow popupWindow;
    /**
     * Created only by a show that animates; null otherwise, which the dismiss listener checks.
     */
    private ObjectAnimator animator;

    /**
     * One instance for the whole tooltip, so dismiss() can remove exactly the show that show()
     * posted.
     */
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showNow();
        }
    };

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        // Inflated without a parent, so the layout root's own layout_* attributes are not applied;
        // it gets the frame's default wrap-content params when added below.
        contentView = LayoutInflater.from(builder.context).inflate(builder.layoutId, null);
        if (builder.typeface != null) {
            applyFont(contentView, builder.typeface);
        }
        // Room for the bobbing of the animation, so that the content is not clipped.
        FrameLayout frame = new FrameLayout(builder.context);
        // Padding only when animated, rounded to whole pixels: animationPadding 12.4f gives 12 px
        // on every side, and a padding set without animation gives none.
        int pad = builder.animated ? Math.round(builder.animationPadding) : 0;
        frame.setPadding(pad, pad, pad, pad);
        frame.addView(contentView);
        // The size used for placement is not known here; showNow() measures the frame each time it
        // shows.
        popupWindow = new PopupWindow(frame, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes every touch, so a modal tooltip lets none reach the screen below.
        popupWindow.setFocusable(builder.modal);
        popupWindow.setOutsideTouchable(builder.dismissOnOutsideTouch);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch counts as outside on ACTION_OUTSIDE or when its coordinates leave the
                // frame, e.g. a down at y = -3 above it or at x equal to the width.
                boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getX() < 0
                        || event.getY() < 0 || event.getX() >= v.getWidth() || event.getY() >= v.getHeight();
                if (outside) {
                    // The popup dismisses itself on an outside touch unless the touch is kept here.
                    return !SimpleTooltip.this.builder.dismissOnOutsideTouch;
                }
                // Only the lift closes it, so the down and moves still reach the content's views
                // first.
                if (SimpleTooltip.this.builder.dismissOnInsideTouch && event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                    return true;
                }
                // False leaves the event to the popup's own handling and the content views.
                return false;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Null when the tooltip was never animated or never shown.
                if (animator != null) {
                    animator.cancel();
                }
            }
        });
    }

    /**
     * Walks the whole view tree, so every TextView at any depth, Buttons and EditTexts included as
     * subclasses, gets the typeface; views of other kinds are left alone.
     */
    private static void applyFont(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i), typeface);
            }
        }
    }

    /**
     * Shows the tooltip beside the anchor, at once if the anchor is attached to its window, else
     * as soon as it is.
     */
    public void show() {
        // Attached already means the window token is there, so the popup can be placed now.
        if (builder.anchorView.isAttachedToWindow()) {
            showNow();
        } else {
            // Runs on the anchor's queue after it attaches; showNow() still checks the token,
            // since the window may be gone by then.
            builder.anchorView.post(showRunnable);
        }
    }

    private void showNow() {
        View anchor = builder.anchorView;
        // A second call while showing does nothing, and without a window token showAtLocation has
        // no window to attach to.
        if (popupWindow.isShowing() || anchor.getWindowToken() == null) {
            return;
        }
        View frame = popupWindow.getContentView();
        // UNSPECIFIED in both directions gives the frame its natural size, padding included,
        // matching the popup's wrap-content size.
        frame.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = frame.getMeasuredWidth();
        int height = frame.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Both axes start centred on the anchor: an anchor at x 100 and 200 wide with an 80 px
        // tooltip gives x = 100 + (200 - 80) / 2 = 160. An axis the gravity does not name stays
        // centred.
        int x = location[0] + (anchor.getWidth() - width) / 2;
        int y = location[1] + (anchor.getHeight() - height) / 2;
        // START and END become LEFT or RIGHT for the anchor's layout direction, so the switches
        // below see only absolute sides.
        int gravity = Gravity.getAbsoluteGravity(builder.gravity, anchor.getLayoutDirection());
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                // The tooltip's bottom edge meets the anchor's top: anchor top 500 and tooltip
                // height 90 give y = 410.
                y = location[1] - height;
                break;
            case Gravity.BOTTOM:
                // The tooltip's top edge meets the anchor's bottom edge.
                y = location[1] + anchor.getHeight();
                break;
        }
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                // Its right edge meets the anchor's left edge; with TOP set as well it sits off
                // the anchor's top-left corner.
                x = location[0] - width;
                break;
            case Gravity.RIGHT:
                x = location[0] + anchor.getWidth();
                break;
        }
        // With NO_GRAVITY, x and y are taken as the screen position of the popup's top-left
        // corner.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        if (!builder.transparentOverlay) {
            // The frame's root is the popup window's top view, whose layout params are the
            // window's own, so the dim is added by updating them after the popup is showing.
            View root = frame.getRootView();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            ((WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(root, params);
        }
        if (builder.animated) {
            // Any vertical gravity bit, TOP, BOTTOM or CENTER_VERTICAL, makes it bob along Y; so
            // Gravity.TOP | Gravity.LEFT still moves up and down, and only a purely horizontal
            // gravity moves along X.
            boolean vertical = (gravity & Gravity.VERTICAL_GRAVITY_MASK) != 0;
            // The content moves inside the frame, between minus and plus the padding, which is
            // exactly the room the constructor left around it.
            animator = ObjectAnimator.ofFloat(contentView, vertical ? View.TRANSLATION_Y : View.TRANSLATION_X,
                    -builder.animationPadding, builder.animationPadding);
            animator.setDuration(builder.animationDuration);
            // Runs back and forth until the dismiss listener cancels it.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.start();
        }
    }

    public View findViewById(int id) {
        // Searches the inflated content, so callers can wire its buttons after build().
        return contentView.findViewById(id);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        // Without this, a tooltip dismissed before its anchor attached would still appear when the
        // posted show runs.
        builder.anchorView.removeCallbacks(showRunnable);
        popupWindow.dismiss();
    }

    /**
     * Defaults: below the anchor, dismissed by a touch inside or outside, not modal, no dim, not
     * animated. show() needs anchorView set, and build() needs a content layout id, which it
     * inflates at once.
     */
    public static class Builder {
        private final Context context;
        private View anchorView;
        private int gravity = Gravity.BOTTOM;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        private boolean modal;
        private boolean transparentOverlay = true;
        private boolean animated;
        /**
         * Milliseconds for one pass from one extreme to the other; with REVERSE a full bob there
         * and back takes twice this.
         */
        private long animationDuration = 800;
        /**
         * In pixels; serves both as the frame's padding and as the animation's amplitude.
         */
        private float animationPadding;
        private int layoutId;
        private Typeface typeface;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /**
         * The side of the anchor the tooltip stands on, e.g. Gravity.TOP for above it.
         */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Sets both the popup's outside-touchable flag at build time and what the interceptor
         * returns for outside touches.
         */
        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        /**
         * A modal tooltip lets no touch reach the screen below while it shows.
         */
        public Builder modal(boolean modal) {
            this.modal = modal;
            return this;
        }

        /**
         * False dims the screen behind the tooltip.
         */
        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        /**
         * The tooltip bobs towards and away from its anchor by animationPadding.
         */
        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder animationDuration(long animationDuration) {
            this.animationDuration = animationDuration;
            return this;
        }

        public Builder animationPadding(float animationPadding) {
            this.animationPadding = animationPadding;
            return this;
        }

        public Builder contentView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * The typeface of every text in the content.
         */
        public Builder textFont(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
