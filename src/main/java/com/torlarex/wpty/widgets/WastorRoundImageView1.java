/*
 * An ImageView that draws its drawable clipped to a circle (shapeType 0) or a rounded rectangle
 * (shapeType 1), with an optional coloured border in rounded mode. onMeasure squares the view in
 * circle mode and stores circleRadius, while onSizeChanged builds the rounded-mode rectangles.
 * onDraw turns the drawable into a bitmap, draws the mask shape in an offscreen layer and
 * composites the bitmap onto it with SRC_IN. Shape type and corner radius are saved and restored
 * through a Bundle.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.StyleableIds;

/**
 * @ClassName: WastorRoundImageView1
 */

public class WastorRoundImageView1 extends ImageView {
    @O20OptimizationData
    public transient float cachedScale;
    @O20OptimizationData
    public transient char cachedFlag;
    @O20OptimizationData
    public transient long cachedStamp;
    /**
     * Corner radius in pixels for both the image and the border; the one-argument constructor
     * reads no attributes, so there it stays 0 and shapeType stays circle.
     */
    public float borderRadius;
    //0：圆形，1：圆角矩形
    public int shapeType;
    /**
     * imagePaint draws both the mask and the bitmap; its transfer mode is set and cleared within
     * each draw.
     */
    public Paint imagePaint, strokePaint;
    /**
     * imageRect is inset by padding plus strokeWidth, and strokeRect covers the whole view; both
     * stay null unless shapeType was 1 at the last size change.
     */
    public RectF imageRect, strokeRect;

    //圆形半径
    public int circleRadius;

    //描边宽度
    public int strokeWidth;
    //描边颜色
    public int strokeColor;

    //保持正方形
    public boolean keepSquare;

    public WastorRoundImageView1(Context context) {
        super(context);
        initPaints();
    }

    public WastorRoundImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.RoundImageView);
        // Default radius is 10dp converted to pixels.
        borderRadius = typedArray.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics()));
        shapeType = typedArray.getInt(2, 0);
        keepSquare = typedArray.getBoolean(1, false);
        typedArray.recycle();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A circle shrinks both sides to the smaller one; for example, 300×200 becomes 200×200
        // with radius 100.
        if (shapeType == 0) {
            int defSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
            circleRadius = defSize / 2;
            setMeasuredDimension(defSize, defSize);
        }
        // Applied after the circle step, so height is always forced to equal width.
        if (keepSquare) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only a Bundle written by onSaveInstanceState is unpacked, with the nested super state
        // restored first; stroke and keepSquare are not kept.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            shapeType = bundle.getInt("state_type");
            borderRadius = bundle.getFloat("state_border_radius");
        } else
            super.onRestoreInstanceState(state);

    }

    @Override
    public Parcelable onSaveInstanceState() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance", super.onSaveInstanceState());
        bundle.putInt("state_type", shapeType);
        bundle.putFloat("state_border_radius", borderRadius);
        return bundle;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: no padding, stroke 3 and size 100×80 give imageRect 3,3,97,77, leaving a 3px
        // border of the stroke colour visible. The rectangles change only here, so a stroke set
        // after layout does not move imageRect until the size changes again.
        if (shapeType == 1) {
            imageRect = new RectF(getPaddingStart() + strokeWidth, getPaddingTop() + strokeWidth, getWidth() - strokeWidth - getPaddingEnd(), getHeight() - strokeWidth - getPaddingBottom());
            strokeRect = new RectF(0, 0, getWidth(), getHeight());
        }
    }

    private void initPaints() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);

    }

    @O20OptimizationData
    public float floatFromFloat(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float floatFromChars(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * @param strokeWidth 单位：dp
     */
    public void setStroke(float strokeWidth, int strokeColor) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A width of 0 returns early and leaves any earlier stroke as it was.
        if (strokeWidth == 0){
            return;
        }
        // Converts dp to px with rounding; for example, 2dp at density 1.5 gives 3.5, which
        // truncates to 3.
        this.strokeWidth = (int) (strokeWidth * getContext().getResources().getDisplayMetrics().density + 0.5f);
        this.strokeColor = strokeColor;
        invalidate();

    }

    @Override
    public void onDraw(Canvas canvas) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (getDrawable() == null)
            return;

        //真正绘制是在这里
        if (shapeType == 1) {
            if (strokeWidth > 0) {
                //先画描边
                drawStroke(canvas);
            }
            drawClippedImage(canvas);
        } else {
            drawClippedImage(canvas);
        }

    }

    private void drawStroke(Canvas canvas) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The paint keeps its default fill style, so the whole strokeRect is filled and only the
        // ring outside imageRect shows.
        strokePaint.setAntiAlias(true);
        strokePaint.setFilterBitmap(true);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);

        if (strokeRect != null && strokePaint != null)
            canvas.drawRoundRect(strokeRect, borderRadius, borderRadius, strokePaint);

    }

    /**
     * 把Drawable类型转化成Bitmap类型
     */
    private Bitmap toBitmap(Drawable drawable) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A bitmap drawable's own bitmap is returned without redrawing it.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap == null)
                return null;

            return bitmap;
        }

        Bitmap bitmap = null;
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        //没有固有尺寸或是点九图时，使用控件的测量尺寸
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0 || drawable instanceof NinePatchDrawable) {
            intrinsicWidth = getMeasuredWidth();
            intrinsicHeight = getMeasuredHeight();
        }
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            try {
                bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                drawable.draw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    private void drawClippedImage(Canvas canvas) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        try {
            Drawable drawable = getDrawable();
            if (drawable == null) return;

            Bitmap bitmap = toBitmap(drawable);
            if (bitmap == null) return;

            // Destination for the bitmap, stretched to fill it whatever the drawable's proportions
            // or scale type.
            RectF dst = new RectF();
            //绘制外部框

            if (shapeType == 1) {
                if (imageRect != null) {
                    dst.set(imageRect);
                    // The offscreen layer makes SRC_IN intersect only with the mask drawn inside
                    // it, not with the border already on the canvas.
                    canvas.saveLayer(imageRect, null, Canvas.ALL_SAVE_FLAG);
                    canvas.drawRoundRect(imageRect, borderRadius, borderRadius, imagePaint);
                }

            } else {
                // The circle sits at the view's origin and ignores padding; radius 100 gives
                // 0,0,200,200.
                dst.set(0, 0, circleRadius + circleRadius, circleRadius + circleRadius);
                canvas.saveLayer(dst, null, Canvas.ALL_SAVE_FLAG);
                canvas.drawCircle(circleRadius, circleRadius, circleRadius, imagePaint);
            }
            // Resetting the mode afterwards keeps the next frame's mask from being drawn with
            // SRC_IN.
            imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//核心代码，取两层绘制的交集
            canvas.drawBitmap(bitmap, null, dst, imagePaint);
            imagePaint.setXfermode(null);
            //恢复画布
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
