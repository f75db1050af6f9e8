/*
 * Arranges visible children in rows from the start edge, wrapping to a new row when a child plus
 * the end padding would pass the available width. onMeasure measures every child, runs this wrap
 * and returns the height of all rows. onLayout repeats the same wrap test on the measured sizes,
 * so the positions agree with that height. Both read the public verticalSpacing and
 * horizontalSpacing fields, which go between rows and between neighbours in a row, and children
 * marked GONE take no space.
 */
package com.torlarex.wparty.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DpUtilKt;
import unnamed.WastorConstants;

public class WastorFlowLayout extends ViewGroup {

    /**
     * Only this constructor sets the two spacings; with the attribute-set constructor both stay 0
     * unless they are assigned afterwards.
     */
    public WastorFlowLayout(Context context) {
        super(context);
        verticalSpacing = DpUtilKt.dpToPx(context, 30.0F);
        horizontalSpacing = DpUtilKt.dpToPx(context, 20.0F);
    }

    public WastorFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float verticalSpacing;

    public float horizontalSpacing;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int childLeft = getPaddingStart();
        int childTop = getPaddingTop();
        int paddingEnd = getPaddingEnd();
        int count = getChildCount();
        int lineHeight = 0;
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // childLeft already includes the spacing after the previous child. With no padding,
            // width 200, children 50 wide and spacing 20, children start at 0, 70 and 140, and the
            // fourth, at 210, moves to a new row.
            if (childLeft + width + paddingEnd > maxWidth) {
                childLeft = getPaddingStart();
                // The new row's top is the previous top plus that row's tallest child plus the
                // spacing, truncated: 0 + 40 + 30.0 gives 70.
                childTop = (int) (verticalSpacing + lineHeight + childTop);
                lineHeight = height;
            }
            lineHeight = Math.max(height, lineHeight);
            // In a right-to-left layout the x range is mirrored against the measured width. With width 300,
            // childLeft 10 and child width 50, the child spans 240..290.
            child.layout(WastorConstants.isRtl() ? getMeasuredWidth() - (childLeft + width) : childLeft, childTop, WastorConstants.isRtl() ? getMeasuredWidth() - childLeft : childLeft + width, childTop + height);
            childLeft = (int) (childLeft + width + horizontalSpacing);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width takes what the spec offers, all of an AT_MOST width too. Under UNSPECIFIED it is 0.
        int selfWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthMeasureSpec);

        int padding = getPaddingStart();
        int paddingTop = getPaddingTop();

        int widthPadding = padding;
        int heightPadding = paddingTop;

        int paddingEnd = getPaddingEnd();
        int paddingBottom = getPaddingBottom();

        int childLeft = padding;
        int childTop = paddingTop;

        int lineHeight = 0;

        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams layoutParams = child.getLayoutParams();
            // getChildMeasureSpec takes start plus end padding, or top plus bottom padding, out of
            // what this view's spec offers before applying the child's own layout width or height.
            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, widthPadding + paddingEnd, layoutParams.width);
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, heightPadding + paddingBottom, layoutParams.height);

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // This is the same wrap rule as onLayout, tested against selfWidth. When selfWidth is
            // 0, each child with a non-zero width starts its own row.
            if (childLeft + width + paddingEnd > selfWidth) {
                childLeft = padding;
                childTop = (int) (verticalSpacing + lineHeight + childTop);
                lineHeight = height;
            }
            lineHeight = Math.max(height, lineHeight);
            childLeft = (int) (childLeft + width + horizontalSpacing);
        }
        // The height ends at the bottom of the last row plus bottom padding. resolveSize then
        // keeps it within an EXACTLY or AT_MOST limit from the spec.
        int selfHeight = childTop + lineHeight + paddingBottom;
        selfHeight = resolveSize(selfHeight, heightMeasureSpec);

        setMeasuredDimension(selfWidth, selfHeight);
    }
}
