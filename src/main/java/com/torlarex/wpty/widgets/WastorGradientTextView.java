/*
 * Draws the text with a linear gradient shader built from colors and an angle read from the
 * GradientTextView styleable attributes. The constructor reads the attributes once and decides
 * whether a gradient is used. On every draw, onDraw turns the angle into two end points with
 * computeGradientPoints. That method sizes the text area from computeDrawablePadding, and onDraw
 * then installs a fresh LinearGradient on the paint before the normal text drawing runs. The
 * remaining overrides forward their arguments to the superclass unchanged.
 */
package com.torlarex.wpty.widgets;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.DensityUtils;
import unnamed.MapUtils;
import unnamed.StyleableIds;

/**
 * Text View with Gradient-shader support.
 */
public class WastorGradientTextView extends AppCompatTextView {
    @O20OptimizationData
    public transient int optimizationInt;
    @O20OptimizationData
    public transient float optimizationFloat;

    /**
     * Layout direction captured once at construction and used by computeDrawablePadding, while
     * onDraw reads the current direction again each time.
     */
    public final boolean isRtl;
    public final boolean hasGradient;
    public final boolean gradientReversed;
    public final float gradientAngle;
    /**
     * Holds two or three colors in start, center, end order; stays null when hasGradient is false.
     */
    public int[] gradientColors;

    public WastorGradientTextView(Context context) {
        this(context, null);
    }

    public WastorGradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WastorGradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isRtl = ViewCompat.getLayoutDirection(this) == LAYOUT_DIRECTION_RTL;
        final TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.GradientTextView);
        // Attribute indices 4, 1 and 2 supply the start, center and end colors, index 0 the angle
        // and index 3 the reversal flag; a missing color reads as 0.
        int sc = ta.getColor(4, 0);
        int cc = ta.getColor(1, 0);
        int ec = ta.getColor(2, 0);
        gradientAngle = ta.getFloat(0, 0f);
        gradientReversed = ta.getBoolean(3, false);
        ta.recycle();

        // A color value of 0 counts as unset, so all three at 0 disables the gradient. With the
        // center unset only start and end are used, and an unset start or end still goes into the
        // array as 0.
        if (sc == 0 && cc == 0 && ec == 0) {
            // If none of the colors is set, don't use gradient effect
            hasGradient = false;
        } else {
            if (cc != 0) {
                gradientColors = new int[]{sc, cc, ec};
            } else {
                gradientColors = new int[]{sc, ec};
            }
            hasGradient = true;
        }
    }

    /**
     * Returns start, top, end and bottom insets: the view padding plus, on each side that has a
     * drawable, the compound drawable padding and that drawable's minimum width or height.
     * Relative drawables win over absolute ones, and left and right fall back to absolute only
     * when neither relative start nor end is set. For example, paddingStart 8, drawable padding 4
     * and a 24 px wide start drawable give 8 + 4 + 24 = 36.
     */
    private int[] computeDrawablePadding() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Drawable start = null;
        Drawable top = null;
        Drawable end = null;
        Drawable bottom = null;

        Drawable[] compoundDrawables = getCompoundDrawablesRelative();
        Drawable[] tempDrawables = getCompoundDrawables();

        // In RTL the relative slots 0 and 2 are swapped into start and end; the absolute fallback
        // takes left as start and right as end in either direction.
        if (isRtl) {
            if (compoundDrawables[0] != null || compoundDrawables[2] != null) {
                start = compoundDrawables[2];
                end = compoundDrawables[0];
            } else {
                start = tempDrawables[0];
                end = tempDrawables[2];
            }
        } else {
            if (compoundDrawables[0] != null || compoundDrawables[2] != null) {
                start = compoundDrawables[0];
                end = compoundDrawables[2];
            } else {
                start = tempDrawables[0];
                end = tempDrawables[2];
            }
        }

        if (compoundDrawables[1] != null) {
            top = compoundDrawables[1];
        } else {
            top = tempDrawables[1];
        }

        if (compoundDrawables[3] != null) {
            bottom = compoundDrawables[3];
        } else {
            bottom = tempDrawables[3];
        }

        final int[] padding = {
                DensityUtils.getPaddingStartCompat(this),
                getPaddingTop(),
                DensityUtils.getPaddingEndCompat(this),
                getPaddingBottom()
        };

        int drawablePadding = getCompoundDrawablePadding();
        if (start != null) {
            padding[0] += drawablePadding + start.getMinimumWidth();
        }
        if (top != null) {
            padding[1] += drawablePadding + top.getMinimumHeight();
        }

        if (end != null) {
            padding[2] += drawablePadding + end.getMinimumWidth();
        }
        if (bottom != null) {
            padding[3] += drawablePadding + bottom.getMinimumHeight();
        }
        return padding;
    }

    @O20OptimizationData
    public long optimizationStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void optimizationMark(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * 计算正确的渐变值
     *
     * @param initial 初始值参数
     */
    public float[] computeGradientPoints(float initial) {
        // Maps the angle onto the border of a textWidth by textHeight box, starting at the top
        // middle for 0 and moving clockwise in 45 degree segments, then mirrors that point through
        // the center to get the end point. Example: width 200, height 100 and angle 30 give x0 =
        // 100 + 100 * 30/45 ≈ 166.7 and y0 = 0, so x1 ≈ 33.3 and y1 = 100.
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int[] padding = computeDrawablePadding();
        final int textHeight = getHeight() - padding[3] - padding[1];
        final int textWidth = getWidth() - padding[2] - padding[0];

        // Java's float remainder keeps the sign, so -30 stays -30 here and then becomes 330. That
        // value falls in the last branch, giving x0 = 100 * 15/45 ≈ 33.3 for width 200.
        float a = initial % 360;
        if (a < 0) {
            a += 360;
        }

        float x0 = 0;
        float y0 = 0;
        float x1 = 0;
        float y1 = 0;

        if (a >= 0 && a <= 45) {
            x0 = textWidth * 1f / 2 + textWidth * 1f / 2 * (a / 45);
            y0 = 0;
        } else if (a <= 90) {
            x0 = textWidth * 1f;
            y0 = 0 + textHeight * 1f / 2 * ((a - 45) / 45);
        } else if (a <= 135) {
            x0 = textWidth * 1f;
            y0 = textHeight * 1f / 2 + textHeight * 1f / 2 * ((a - 90) / 45);
        } else if (a <= 180) {
            // x0 comes from MapUtils.scaledDifference, given the fraction of the way from 135 to
            // 180 and the half width; y0 sits on the bottom edge.
            x0 = MapUtils.scaledDifference(1f, (a - 135) / 45, textWidth * 1f / 2, textWidth * 1f / 2);
            y0 = textHeight * 1f;
        } else if (a <= 225) {
            x0 = textWidth * 1f / 2 - (a - 180) / 45 * (textWidth * 1f / 2);
            y0 = textHeight * 1f;
        } else if (a <= 270) {
            // From 225 to 315 x0 keeps its initial 0, so the start point moves up the left edge
            // from the bottom to the top.
            y0 = textHeight * 1f - textHeight * 1f / 2 * ((a - 225) / 45);
        } else if (a <= 315) {
            y0 = textHeight * 1f / 2 - (a - 270) / 45 * (textHeight * 1f / 2);
        } else {
            x0 = textWidth * 1f / 2 * ((a - 315) / 45);
        }

        // The end point is the start point reflected through the box center, so the gradient line
        // always passes through the middle of the box.
        x1 = textWidth * 1f - x0;
        y1 = textHeight * 1f - y0;

        return new float[]{x0, y0, x1, y1};
    }

    @Override
    public void onDraw(Canvas canvas) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (hasGradient) {
            // The angle is negated only when reversal is enabled and the view is currently RTL,
            // which mirrors the gradient direction.
            float a = gradientReversed && ViewCompat.getLayoutDirection(this) == LAYOUT_DIRECTION_RTL
                    ? -gradientAngle : gradientAngle;
            final float[] gradientPoints = computeGradientPoints(a);
            // A new shader is built on every draw so the points follow the current size. CLAMP
            // extends the edge colors beyond the two points, and null positions spread the colors
            // evenly.
            final LinearGradient mLinearGradient = new LinearGradient(
                    gradientPoints[0], gradientPoints[1], gradientPoints[2], gradientPoints[3],
                    gradientColors, null, Shader.TileMode.CLAMP);
            getPaint().setShader(mLinearGradient);
        } else {
            // Clearing the shader makes the text draw with the plain paint color.
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setCompoundDrawablePadding(int pad) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.setCompoundDrawablePadding(pad);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public void setCompoundDrawablesRelative(Drawable start, Drawable top, Drawable end, Drawable bottom) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.setCompoundDrawablesRelative(start, top, end, bottom);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.setLayoutParams(params);
    }

    @Override
    public void setScaleX(float scaleX) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.setScaleX(scaleX);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.setText(text, type);
    }
}
