package com.torlarex.wpty.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round avatar view: WastorRoundImageView1's circle (or rounded rectangle) with a border that
 * callers set in dp and remove.
 */
public class WastorRoundImageView extends WastorRoundImageView1 {

    /** The border style of setStyle. */
    public enum Style {
        NONE
    }

    public WastorRoundImageView(Context context) {
        super(context);
    }

    public WastorRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A border of the width (dp) and colour. */
    public void setBorder(float widthDp, int color) {
        setStroke(widthDp, color);
    }

    public void removeBorder() {
        strokeWidth = 0;
        invalidate();
    }

    /** A circle (or a rounded rectangle), without a border for Style.NONE. */
    public void setStyle(boolean circle, Style style) {
        shapeType = circle ? 0 : 1;
        if (style == Style.NONE) {
            removeBorder();
        }
        invalidate();
    }
}
