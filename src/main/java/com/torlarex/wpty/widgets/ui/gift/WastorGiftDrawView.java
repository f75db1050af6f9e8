/*
 * Draws a trail of copies of one bitmap, each centred on a stored point; the points come either
 * from touch strokes or from a template whose coordinates are scaled into the view. Touch input
 * and template playback both append to the shared points list, and strokes records the index where
 * each stroke begins so that undo can cut the list back to it. An animated template is a
 * self-posting Runnable that adds one point every 30 ms. Any clear, undo, new touch, new template
 * or detach cancels that Runnable first. The listener hears onDrawRefresh for added points and
 * onDrawChanged when a gesture ends, or when the drawing is cleared, undone or fully laid out.
 */
package com.torlarex.wpty.widgets.ui.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.DrawPoint;
import unnamed.GiftTemplate;

/**
 * The canvas of draw-a-gift: the user's finger lays the selected gift's icon along its path, one
 * icon a gift's width apart; a template is laid out the same way, one point after another. Mode 0
 * takes the user's strokes, mode 1 shows a template (a touch takes it back to mode 0).
 */
public class WastorGiftDrawView extends View {

    public interface OnDrawListener {
        /** The points changed while a template is being laid out. */
        void onDrawRefresh(WastorGiftDrawView view);

        /** A stroke or a template was finished, cleared or undone. */
        void onDrawChanged(WastorGiftDrawView view);
    }

    /**
     * Delay between the points of an animated template; a 100-point template takes about 3 seconds
     * to lay out.
     */
    private static final long TEMPLATE_STEP_MS = 30;

    /**
     * Centres of the icons that onDraw paints, in order; getDrawPoints hands out this same list,
     * not a copy.
     */
    private final List<DrawPoint> points = new ArrayList<>();
    /** Where each stroke starts in points, for undo. */
    private final List<Integer> strokes = new ArrayList<>();
    /**
     * Both the icon's side length in pixels and the minimum spacing between kept touch points, so
     * neighbouring icons do not overlap.
     */
    private final float giftSize = DensityUtils.dp2px(30.0F);
    private final RectF dst = new RectF();
    private OnDrawListener listener;
    private Bitmap giftBitmap;
    private boolean giftLoaded;
    /**
     * Set by any kept touch point and cleared by clear and playTemplate, but not by undo.
     */
    private boolean userDrawn;
    /**
     * Only 0 is treated specially: any other value makes the next ACTION_DOWN clear the canvas
     * first.
     */
    private int mode;
    private Runnable templateTask;

    public WastorGiftDrawView(Context context) {
        super(context);
    }

    public WastorGiftDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDrawListener(OnDrawListener listener) {
        this.listener = listener;
    }

    public List<DrawPoint> getDrawPoints() {
        return points;
    }

    public boolean isUserDrawn() {
        return userDrawn;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setGiftLoaded(boolean loaded) {
        this.giftLoaded = loaded;
    }

    public void setGiftBitmap(Bitmap bitmap) {
        this.giftBitmap = bitmap;
        invalidate();
    }

    /**
     * Playback is cancelled before the lists are emptied, so a queued step cannot add a point
     * afterwards.
     */
    public void clear() {
        stopTemplate();
        points.clear();
        strokes.clear();
        userDrawn = false;
        invalidate();
        changed();
    }

    /** Drops the last stroke. */
    public void undo() {
        stopTemplate();
        // With no recorded stroke, undo does nothing and the listener is not told.
        if (!strokes.isEmpty()) {
            // The removed entry is the index of the stroke's first point; with strokes [0, 5] and
            // 9 points, points 5 to 8 are dropped, leaving 5.
            int start = strokes.remove(strokes.size() - 1);
            while (points.size() > start) {
                points.remove(points.size() - 1);
            }
            invalidate();
            changed();
        }
    }

    /**
     * Lays the template's points out in the largest box of its ratio that fits the view, one after
     * another when animate is set, else all at once.
     */
    public void playTemplate(GiftTemplate template, boolean animate) {
        stopTemplate();
        userDrawn = false;
        // The usable area shrinks by one icon, so icons centred on the box edges stay inside the
        // view.
        float w = getWidth() - giftSize;
        float h = getHeight() - giftSize;
        // A view of size 0 or a non-positive ratio returns with the drawing untouched, though
        // userDrawn is already cleared.
        if (w <= 0 || h <= 0 || template.ratio <= 0) {
            return;
        }
        points.clear();
        strokes.clear();
        // The ratio is width over height: a 600x400 area with ratio 2 gives min(600, 800) = 600 by
        // 300; with ratio 1 it gives 400 by 400.
        float boxW = Math.min(w, h * template.ratio);
        float boxH = boxW / template.ratio;
        float left = (getWidth() - boxW) / 2;
        float top = (getHeight() - boxH) / 2;
        final List<DrawPoint> target = new ArrayList<>();
        // Coordinates are scaled by the box size, so a template point at (0.5, 0.5) lands at the
        // view's centre.
        for (DrawPoint p : template.drawInfos) {
            DrawPoint q = new DrawPoint();
            q.x = left + p.x * boxW;
            q.y = top + p.y * boxH;
            target.add(q);
        }
        final List<Integer> starts = template.drawIndexes != null ? template.drawIndexes : new ArrayList<Integer>();
        if (!animate) {
            points.addAll(target);
            strokes.addAll(starts);
            invalidate();
            changed();
            return;
        }
        templateTask = new Runnable() {
            int next;

            @Override
            public void run() {
                // Because points was just cleared, the index recorded here equals next, so strokes
                // ends up matching drawIndexes.
                if (starts.contains(next)) {
                    strokes.add(points.size());
                }
                points.add(target.get(next++));
                invalidate();
                // Each point before the last reports onDrawRefresh and reschedules; the last one
                // clears templateTask and reports onDrawChanged instead.
                if (next < target.size()) {
                    if (listener != null) {
                        listener.onDrawRefresh(WastorGiftDrawView.this);
                    }
                    postDelayed(this, TEMPLATE_STEP_MS);
                } else {
                    templateTask = null;
                    changed();
                }
            }
        };
        post(templateTask);
    }

    private void stopTemplate() {
        if (templateTask != null) {
            removeCallbacks(templateTask);
            templateTask = null;
        }
    }

    private void changed() {
        if (listener != null) {
            listener.onDrawChanged(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means no later event of that gesture reaches this view.
        if (!giftLoaded) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mode != 0) {
                    clear();
                    mode = 0;
                }
                stopTemplate();
                strokes.add(points.size());
                addPoint(event.getX(), event.getY(), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                addPoint(event.getX(), event.getY(), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onDrawChanged is sent only when a gesture ends.
                changed();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** A point is kept when it starts a stroke or lies a gift's width from the last one. */
    private void addPoint(float x, float y, boolean first) {
        if (!first && !points.isEmpty()) {
            DrawPoint last = points.get(points.size() - 1);
            // A point nearer than one icon to the last kept point is dropped. With a 90 px icon, a
            // 60 px move is skipped, and the next event is measured from that same kept point.
            if (Math.hypot(x - last.x, y - last.y) < giftSize) {
                return;
            }
        }
        DrawPoint p = new DrawPoint();
        p.x = x;
        p.y = y;
        points.add(p);
        userDrawn = true;
        invalidate();
        if (listener != null) {
            listener.onDrawRefresh(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the posted Runnable so it no longer runs once the view is detached.
        stopTemplate();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (giftBitmap == null) {
            return;
        }
        // The whole bitmap is scaled into a giftSize square on each point, whatever its aspect
        // ratio.
        Rect src = new Rect(0, 0, giftBitmap.getWidth(), giftBitmap.getHeight());
        float half = giftSize / 2;
        for (DrawPoint p : points) {
            dst.set(p.x - half, p.y - half, p.x + half, p.y + half);
            canvas.drawBitmap(giftBitmap, src, dst, null);
        }
    }
}
