/*
 * Shows a dimming layer over the activity's content view, holding the view of each callback that
 * returns one, placed around a target view, and removes it on a tap, after a timeout or on an
 * explicit dismiss. All settings live in the builder and are read when show runs, except the
 * cancelable default, which is copied once at construction. Positions are the target's location
 * minus the content's location, then moved by anchor side, fit position and dp offsets. The layer
 * field is the only show state: attached means showing, and dismiss nulls it so the next show
 * builds a fresh layer.
 */
package com.torlarex.wparty.widget.view.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * A layer over the activity's content: a mask of the builder's alpha and each callback's view,
 * placed beside the target view. A tap on the mask dismisses it when it is cancelable.
 */
public class GuideView {
    private final GuideViewBuilder builder;
    private FrameLayout layer;
    /**
     * Starts from builder.outsideTouchable; setCancelable can change it after build, and it is
     * read at tap time.
     */
    private boolean cancelable;
    private boolean autoLocate;
    private boolean checkLocationInWindow;

    GuideView(GuideViewBuilder builder) {
        this.builder = builder;
        this.cancelable = builder.outsideTouchable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /** Keeps the content inside the screen when the target sits near its edge. */
    public void setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    /** Takes the target's place in its window rather than on the screen. */
    public void setCheckLocationInWindow(boolean inWindow) {
        this.checkLocationInWindow = inWindow;
    }

    public boolean isShowing() {
        // A layer that was detached by other code also counts as not showing, so show may then
        // build a new one.
        return layer != null && layer.getParent() != null;
    }

    public void show(Activity activity) {
        // A second show while showing is ignored, so two layers never stack from one GuideView.
        if (activity == null || isShowing()) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(Color.argb(builder.maskAlpha, 0, 0, 0));
        // Clickable even when not cancelable, so taps on the mask never reach the screen
        // underneath.
        layer.setClickable(true);
        layer.setOnClickListener(v -> {
            // autoDismiss closes on a tap even when cancelable is false.
            if (cancelable || builder.autoDismiss) {
                dismiss();
            }
        });
        // With no target both arrays stay at 0, so every view starts at the content's top-left
        // corner.
        int[] target = new int[2];
        int[] origin = new int[2];
        View targetView = builder.targetView;
        if (targetView != null) {
            if (checkLocationInWindow) {
                targetView.getLocationInWindow(target);
                // Subtracting the content's origin gives coordinates inside the layer, which fills
                // the content; a target at (100, 400) with content at (0, 80) starts at x=100,
                // y=320.
                content.getLocationInWindow(origin);
            } else {
                targetView.getLocationOnScreen(target);
                content.getLocationOnScreen(origin);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (GuideViewCallback callback : builder.callbacks) {
            View view = callback.getView(inflater);
            if (view == null) {
                continue;
            }
            // Measured before placement so the left and above anchors and the clamping know the
            // view's size; if the content has not been laid out yet its size is 0.
            view.measure(View.MeasureSpec.makeMeasureSpec(content.getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(content.getHeight(), View.MeasureSpec.AT_MOST));
            int x = target[0] - origin[0];
            int y = target[1] - origin[1];
            int width = targetView == null ? 0 : targetView.getWidth();
            int height = targetView == null ? 0 : targetView.getHeight();
            // Anchor 1 puts the view's right edge at the target's left, 3 its left edge at the
            // target's right, 2 its bottom at the target's top, and any other value its top at the
            // target's bottom; with the target at y=320 and a view 60 high, anchor 2 gives y=260.
            switch (callback.getAnchor()) {
                case 1:
                    x -= view.getMeasuredWidth();
                    break;
                case 3:
                    x += width;
                    break;
                case 2:
                    y -= view.getMeasuredHeight();
                    break;
                default:
                    y += height;
                    break;
            }
            if (callback.getAnchor() == 16 || callback.getAnchor() == 2) {
                // Above or below the target, the fit position puts it on the target's left (1) or right (3).
                x += callback.getFitPosition() == 1 ? -view.getMeasuredWidth() : callback.getFitPosition() == 3 ? width : 0;
            }
            // Offsets are in dp and are truncated to whole pixels.
            x += dp(activity, callback.getXOffset());
            y += dp(activity, callback.getYOffset());
            if (autoLocate) {
                // Clamps into [0, content size minus view size]; a view larger than the content
                // ends at 0.
                x = Math.max(0, Math.min(x, content.getWidth() - view.getMeasuredWidth()));
                y = Math.max(0, Math.min(y, content.getHeight() - view.getMeasuredHeight()));
            }
            // A width the view already carries is kept; the height always wraps its content.
            ViewGroup.LayoutParams given = view.getLayoutParams();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    given != null ? given.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins in a FrameLayout with default gravity place the view's top-left corner at
            // (x, y).
            params.leftMargin = x;
            params.topMargin = y;
            layer.addView(view, params);
        }
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.enterAnimationId != 0) {
            layer.startAnimation(AnimationUtils.loadAnimation(activity, builder.enterAnimationId));
        }
        if (builder.onDismissListener != null) {
            builder.onDismissListener.onShown();
        }
        // showDuration is in milliseconds; the runnable dismisses only if the same layer is still
        // current, so a timer from an earlier show cannot close a later one.
        if (builder.showDuration > 0) {
            FrameLayout shown = layer;
            layer.postDelayed(() -> {
                if (layer == shown) {
                    dismiss();
                }
            }, builder.showDuration);
        }
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        ViewGroup parent = (ViewGroup) layer.getParent();
        if (builder.exitAnimationId != 0) {
            layer.startAnimation(AnimationUtils.loadAnimation(layer.getContext(), builder.exitAnimationId));
        }
        parent.removeView(layer);
        // Nulling the layer makes isShowing false and lets show build a new layer.
        layer = null;
        if (builder.onDismissListener != null) {
            builder.onDismissListener.onDismiss();
        }
    }

    private static int dp(Activity activity, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
