/*
 * Sets the view's width to keep its drawable's aspect ratio at the current height, then draws the
 * drawable itself. onSizeChanged stores the measured size. If the fitting width differs from that
 * size, onDraw writes it into the layout params and requests a new layout instead of drawing.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WastorStreamerImageView extends ImageView {

    public int measuredWidth;
    public int measuredHeight;
    public int scaledWidth;

    public WastorStreamerImageView(Context context) {
        this(context, null);
    }

    public WastorStreamerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WastorStreamerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void onDraw(Canvas canvas) {
        this.scaledWidth = 0;

        final Drawable drawable = getDrawable();
        if (drawable != null){
            // For example, a 200×100 drawable at height 50 gives a scale of 2 and a width of 100.
            // While measuredHeight is still 0 the quotient is infinite and the width comes out 0.
            final float scaleY = (float)drawable.getIntrinsicHeight() / measuredHeight;
            final int scaledWidth = (int) (drawable.getIntrinsicWidth() / scaleY);
            this.scaledWidth = scaledWidth;

            if (measuredWidth != scaledWidth){
                getLayoutParams().width = scaledWidth;
                requestLayout();
            }else{
                drawable.draw(canvas);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }
}
