/*
 * A vertical picker built on ScrollView. Its items are the children of one vertical LinearLayout;
 * the item in the selected row is drawn in an opaque color and the rest faded, and two divider
 * lines form the background. Lifting the finger calls scheduleSnap, which stores the scroll
 * position in savedScrollY and posts the shared SnapScroller. That runnable and the snap tasks it
 * posts read and write savedScrollY and end through settleSnap. Flings run at a third of the
 * requested velocity, and the background drawable is rebuilt on every size change so the dividers
 * follow the current width.
 */
package com.torlarex.wpty.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.LayoutUtils;

public class WastorWheelView extends ScrollView {
    @SuppressWarnings("unused")
    @O20OptimizationData
    public transient long tickTime;
    @SuppressWarnings("unused")
    @O20OptimizationData
    public transient char tickChar;

    @SuppressWarnings("unused")
    @O20OptimizationData
    public float measureGlyph(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @SuppressWarnings("unused")
    @O20OptimizationData
    public void flushTick() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Read later by setBackgroundDrawable, which casts it to Activity while the width is still
     * unknown.
     */
    public Context context;
    public Paint dividerPaint;
    /**
     * Y positions of the two divider lines, created lazily by getDividerYs and read by the
     * background drawable on every draw.
     */
    public int[] dividerYs;

    //wheel view items container
    public LinearLayout container;

    /**
     * offset of the selected item
     */
    public final int centerOffset = 1;

    /**
     * Delay in milliseconds between scroll-position polls, used by both scheduleSnap and
     * SnapScroller.
     */
    public final int snapDelay = 50;

    /**
     * Single SnapScroller created in init; SnapScroller re-posts this same instance while
     * scrolling continues.
     */
    public SnapScroller snapper;

    /**
     * Width used to place the dividers. It is set in onSizeChanged, or from the display width if a
     * drawable is built before the first size change.
     */
    public int viewWidth;

    //last drag state
    public int savedScrollY;

    /**
     * Creates the array on first use with both entries 0, so both lines are drawn at y = 0 until
     * dividerYs is assigned.
     */
    private int[] getDividerYs(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (dividerYs == null) {
            dividerYs = new int[2];
            dividerYs[0] = 0;
            dividerYs[1] = 0;
        }
        return dividerYs;
    }

    //any progress change affect scrollY & item content color change
    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onScrollChanged(x, y, oldX, oldY);
        // Recolors on every scroll change, including each frame of a fling or smooth scroll.
        updateItemColors(y);
    }

    /**
     * change color of items that should be shown in scroll size based on scrollY position
     * @param scrollY
     */
    private void updateItemColors(int scrollY) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int itemHeight = container.getChildCount() > 0 ? container.getChildAt(0).getHeight() : 0;
        if (itemHeight == 0) return;
        // The selected row is the first visible row plus centerOffset, plus one more when the view
        // is scrolled partway into a row. Example with itemHeight 100: scrollY 200 gives 2 + 1 =
        // 3, and scrollY 250 gives 2 + 1 + 1 = 4. A negative remainder keeps the first value.
        int centerItem = scrollY / itemHeight + centerOffset;
        if (scrollY % itemHeight == 0)
            centerItem = scrollY / itemHeight + centerOffset;
        else if (scrollY % itemHeight > 0)
            centerItem = scrollY / itemHeight + centerOffset + 1;

        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++){
            // The cast throws ClassCastException if the container holds anything other than
            // TextViews. A null child ends the loop and leaves the later items' colors unchanged.
            TextView item = (TextView) container.getChildAt(i);
            if (item == null) return;
            if (centerItem == i){
                // #333333 is an opaque dark grey; #33333333 is the same grey with alpha 0x33, so
                // the unselected items appear faded.
                item.setTextColor(Color.parseColor("#333333"));
            }else{
                item.setTextColor(Color.parseColor("#33333333"));
            }
        }
    }

    public WastorWheelView(Context context) {
        super(context);
        init(context);
    }

    public WastorWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WastorWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.context = context;

        // set scrollbar invisible
        this.setVerticalScrollBarEnabled(false);

        // add container of wheel Items
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // The container is the ScrollView's only child; item height and item colors are all read
        // from its children.
        this.addView(container);

        // Created last, after the container exists; onTouchEvent (through scheduleSnap) and
        // SnapScroller itself post this instance.
        snapper = new SnapScroller(this);
    }

    /**
     * fling with a third of the velocity
     * @param velocityY
     */
    @Override
    public void fling(int velocityY) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Integer division truncates toward zero, so 3000 becomes 1000 and -10 becomes -3.
        super.fling(velocityY / 3);
    }

    // redraw the board lines with the new width
    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onSizeChanged(w, h, oldW, oldH);
        viewWidth = w;
        // Passing null only triggers a rebuild: the override ignores its argument and builds a new
        // divider drawable from the width just stored.
        setBackgroundDrawable(null);
    }

    /**
     * init board line, can be modified according to request
     * @param background
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // start board line location
        if (viewWidth == 0) {
            // This needs an Activity context, since any other Context makes the cast throw
            // ClassCastException. The value is the full display width, not the view's own.
            viewWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        }

        //board line color
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setColor(Color.parseColor("#eaeaf2"));
            // The stroke is 1 dp converted to pixels. The paint is created once and reused by
            // every rebuilt drawable.
            dividerPaint.setStrokeWidth(LayoutUtils.dpToPx(context, 1.0F));
        }

        //draw boarder line
        Drawable newBackground = new Drawable() {
            @SuppressWarnings("unused")
            @O20OptimizationData
            public transient float drawScale;

            @SuppressWarnings("unused")
            @O20OptimizationData
            public transient int alphaLevel;

            @SuppressWarnings("unused")
            @O20OptimizationData
            public void resetAlpha() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @SuppressWarnings("unused")
            @O20OptimizationData
            public float scaleDraw(float value) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                return 1.0F;
            }

            @Override
            public int getOpacity() {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                // Reports UNKNOWN opacity; the alpha and color-filter requests below are ignored.
                return PixelFormat.UNKNOWN;
            }

            @Override
            public void setAlpha(int i) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            }


            @Override
            public void draw(Canvas canvas) {
                MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                //line location
                canvas.drawLine(viewWidth / 6, dividerYsOf(WastorWheelView.this)[0], viewWidth * 5 / 6, dividerYsOf(WastorWheelView.this)[0], dividerPaint);
                canvas.drawLine(viewWidth / 6, dividerYsOf(WastorWheelView.this)[1], viewWidth * 5 / 6, dividerYsOf(WastorWheelView.this)[1], dividerPaint);
            }
        };

        super.setBackgroundDrawable(newBackground);

    }


    /**
     * schedules snapping when the finger is lifted
     * @param ev
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only ACTION_UP schedules a snap. The event still goes to ScrollView afterwards so the
        // release can start a fling, which the polling then waits out.
        if(ev.getAction() == MotionEvent.ACTION_UP){
            scheduleSnap();
        }
        return super.onTouchEvent(ev);
    }

    public void scheduleSnap() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The position at release is the baseline that SnapScroller compares against after
        // snapDelay ms, so it must be stored before posting.
        savedScrollY = getScrollY();
        postDelayed(snapper, snapDelay);
    }

    // nothing to do once snapping has finished
    private void finishSnap() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Static entry point used by SnapScroller and both snap tasks; it only forwards to finishSnap,
     * which does nothing.
     */
    public static void settleSnap(WastorWheelView wheelView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        wheelView.finishSnap();
    }

    /**
     * Static accessor used by the background drawable; it goes through getDividerYs so the array
     * exists before it is indexed.
     */
    public static int[] dividerYsOf(WastorWheelView wheelView) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return wheelView.getDividerYs();
    }

}
