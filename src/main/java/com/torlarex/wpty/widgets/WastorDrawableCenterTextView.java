/*
 * Draws a text view whose text and left and right compound drawables are centred together as one
 * block. onDraw measures the widest text line, adds the drawable widths and paddings, and
 * translates the canvas by half the remaining width before the normal draw. Touch handling copies
 * the pressed state into the activated state, so drawables keyed on activation follow the finger.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.WastorConstants;

public class WastorDrawableCenterTextView extends AppCompatTextView {
    @O20OptimizationData
    public transient float drawOffset;
    @O20OptimizationData
    public transient char gravityChar;
    @O20OptimizationData
    public transient long drawStamp;

    public WastorDrawableCenterTextView(Context context) {
        super(context);
    }

    public WastorDrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WastorDrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @O20OptimizationData
    public int widthUnits(float width) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public long pairKey(char first, char second) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1L;
    }

    @O20OptimizationData
    public int lineFlag() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @Override
    public void onDraw(Canvas canvas) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // Relative start and end drawables are preferred. isRtl becomes true as soon as any of the
        // four relative drawables is non-null; otherwise the view falls back to the absolute left,
        // top, right and bottom set.
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean isRtl = false;
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                isRtl = true;
                break;
            }
        }
        if (!isRtl) {
            drawables = getCompoundDrawables();
        }
        float bodyWidth = 0;
        // Multi-line text uses the widest laid-out line. A single line, or a view with no layout
        // yet, measures the whole string with the paint.
        if (getMaxLines() != 1 && getLayout() != null) {
            for (int i = 0; i < getLayout().getLineCount(); i++) {
                float lineWidth = getLayout().getLineWidth(i);
                if (lineWidth > bodyWidth) {
                    bodyWidth = lineWidth;
                }
            }
        } else {
            bodyWidth = getPaint().measureText(getText().toString());
            // A single line longer than the view is clamped to the measured width: text measuring
            // 400 in a 300-wide view counts as 300.
            if (getMaxLines() == 1 && bodyWidth > getMeasuredWidth()) {
                bodyWidth = getMeasuredWidth();
            }
        }
        if (drawables != null) {
            // In both arrays, index 0 is the left or start drawable and index 2 is the right or
            // end drawable. Top and bottom drawables do not affect the width.
            Drawable left = drawables[0];
            Drawable right = drawables[2];
            float drawablesWidth;
            float padding;
            // Two drawables add both widths and two paddings: widths of 24 and 24 with a padding
            // of 8 add 64.
            if (left != null && right != null) {
                drawablesWidth = left.getIntrinsicWidth() + right.getIntrinsicWidth();
                padding = 2 * getCompoundDrawablePadding();
                bodyWidth += drawablesWidth + padding;
            } else if (left != null) {
                drawablesWidth = left.getIntrinsicWidth();
                padding = getCompoundDrawablePadding();
                bodyWidth += drawablesWidth + padding;
            } else if (right != null) {
                drawablesWidth = right.getIntrinsicWidth();
                padding = getCompoundDrawablePadding();
                bodyWidth += drawablesWidth + padding;
            }
            // Shift the canvas so the text and its drawables are centred together.
            float offset = WastorConstants.isRtl() ? -1 : 1;
            // The shift is half the leftover space: measured 300, body 180 and paddings of 10 and
            // 10 leave 100, so the canvas moves 50. Under WastorConstants.isRtl() the offset is -1,
            // so the shift goes the other way.
            float available = getMeasuredWidth() - bodyWidth - getPaddingEnd() - getPaddingStart();
            canvas.translate(offset * available / 2, 0);
        }
        // The translation is still in effect here, so super.onDraw draws the text and the
        // drawables shifted.
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // Only down, up and cancel change the activated state, and other actions such as move
        // leave it as it is. Every event still goes on to the superclass.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                setActivated(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setActivated(false);
                break;
        }
        return super.onTouchEvent(event);
    }
}
