/*
 * An image view that forces one side to be a fixed multiple of the other while it is measured. The
 * constructor reads the multiples and the two keep flags from styled attributes. aspectRatio is
 * the drawable's intrinsic width divided by its intrinsic height, and it is recomputed whenever an
 * image is set. onMeasure can copy aspectRatio into heightRatio or widthRatio before measuring
 * with exact specs. A non-positive ratio means unset.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.StyleableIds;

/**
 * @ClassName: WastorRatioImageView
 */

public class WastorRatioImageView extends AppCompatImageView {
    @O20OptimizationData
    public transient float cachedScale;
    @O20OptimizationData
    public transient char cachedFlag;
    @O20OptimizationData
    public transient long cachedStamp;

    /**
     * Height becomes width × widthRatio; for example, width 300 with widthRatio 0.5 gives height
     * 150.
     */
    public float widthRatio = -1;
    /**
     * Stays -1 until a drawable has been seen.
     */
    public float aspectRatio = -1;
    /**
     * Tested before keepWidthRatio in onMeasure, so it wins when both flags are set; width then
     * follows height at the image's proportions.
     */
    public boolean keepHeightRatio;
    /**
     * Sets widthRatio to 1 / aspectRatio; for example, a 200×100 image gives aspect 2 and
     * widthRatio 0.5, so width 400 yields height 200.
     */
    public boolean keepWidthRatio;
    //高度的缩放比例
    public float heightRatio = -1;

    public WastorRatioImageView(Context context) {
        this(context, null);
    }

    public WastorRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers run only after super returns, so any aspectRatio computed during super
     * construction is reset to -1; the check after readAttributes recomputes it from the drawable
     * present once construction ends.
     */
    public WastorRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);

        if (getDrawable() != null)
            aspectRatio = 1.0f * getDrawable().getIntrinsicWidth() / getDrawable().getIntrinsicHeight();
    }

    /**
     * Indexes 0 to 3 map to widthRatio, keepWidthRatio, keepHeightRatio and heightRatio; each
     * default is the field's current value, so a missing attribute leaves -1 or false.
     */
    private void readAttributes(AttributeSet attrs) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableIds.RatioImageView);
        keepHeightRatio = array.getBoolean(2, keepHeightRatio);
        keepWidthRatio = array.getBoolean(1, keepWidthRatio);
        widthRatio = array.getFloat(0, widthRatio);
        heightRatio = array.getFloat(3, heightRatio);
        array.recycle();
    }

    @O20OptimizationData
    public long longFromFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int fixedCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float floatFromLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    /**
     * The new value only takes effect at the next measure; heightRatio must then be non-positive,
     * or onMeasure throws.
     */
    public void setWidthRatio(float widthRatio) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.widthRatio = widthRatio;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The keep flags act only once a positive aspect is known, and they overwrite the stored
        // ratio on every measure.
        if (aspectRatio > 0) {
            if (keepHeightRatio) {
                heightRatio = aspectRatio;
            } else if (keepWidthRatio)
                widthRatio = 1 / aspectRatio;
        }
        // Both ratios positive is rejected, for example keepHeightRatio combined with a widthRatio
        // attribute.
        if (widthRatio > 0 && heightRatio > 0) {
            throw new RuntimeException("\u9ad8\u5ea6\u548c\u5bbd\u5ea6\u4e0d\u80fd\u540c\u65f6\u8bbe\u7f6e\u767e\u5206\u6bd4\uff01\uff01");
        }
        /**
         * 等比例缩放宽度和高度
         */
        if (heightRatio > 0) {
            // Width becomes height × heightRatio, truncated, with both specs EXACTLY whatever the
            // incoming mode; for example, height 100 with ratio 1.5 gives width 150.
            int size = MeasureSpec.getSize(heightMeasureSpec);
            super.onMeasure(MeasureSpec.makeMeasureSpec((int) (size * heightRatio), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        } else if (widthRatio > 0) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (size * widthRatio), MeasureSpec.EXACTLY));
        } else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.setImageDrawable(drawable);

        // Layout is requested only when a keep flag would use the new aspect.
        if (getDrawable() != null) {
            aspectRatio = 1.0f * getDrawable().getIntrinsicWidth() / getDrawable().getIntrinsicHeight();

            if (aspectRatio > 0 && (keepHeightRatio || keepWidthRatio)) {
                requestLayout();
            }
        }
    }

    @Override
    public void setImageResource(int resId) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.setImageResource(resId);

        // Same recomputation as setImageDrawable, for images set by resource id.
        if (getDrawable() != null) {
            aspectRatio = 1.0f * getDrawable().getIntrinsicWidth() / getDrawable().getIntrinsicHeight();

            if (aspectRatio > 0 && (keepHeightRatio || keepWidthRatio)) {
                requestLayout();
            }
        }
    }

}
