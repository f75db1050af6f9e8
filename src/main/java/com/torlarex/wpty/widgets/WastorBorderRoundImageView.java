/*
 * Draws the image cropped to a circle with an oval outline. onDraw turns the drawable into a
 * bitmap with toBitmap, then has toCircle crop its centered square, scale it to a diameter equal
 * to the content width and mask it with a circle. It draws the result at the top-left padding,
 * then strokes borderPaint in the clip bounds inset by the padding and half the stroke. The paint
 * and clipRect fields are reused on each draw instead of being allocated.
 */
package com.torlarex.wpty.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import unnamed.DensityUtils;

public class WastorBorderRoundImageView extends ImageView {

    /**
     * Shared by toCircle, which leaves its transfer mode set to SRC_IN and resets it to null at
     * the start of each call.
     */
    public final Paint paint=new Paint();

    public final Rect clipRect=new Rect();

    public int borderWidth= DensityUtils.dp(1);

    public Paint borderPaint;

    @O20OptimizationData
    public transient int mode;

    @O20OptimizationData
    public transient float ratio;

    /**
     * Always true, so the border is drawn on every frame that draws the image.
     */
    public final boolean hasBorder=true;

    public WastorBorderRoundImageView(Context context) {
        this(context,null);
    }


    public WastorBorderRoundImageView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }


    public WastorBorderRoundImageView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initPaints(context);
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is painted into a new
     * ARGB_8888 bitmap. Returns null when no positive size is found or creation throws.
     */
    private Bitmap toBitmap(Drawable drawable){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Bitmap bitmap=null;
        if(drawable instanceof BitmapDrawable){
            bitmap=((BitmapDrawable)drawable).getBitmap();
        }else{
            int w=drawable.getIntrinsicWidth();
            int h=drawable.getIntrinsicHeight();
            // Drawables without a usable intrinsic size, and nine-patches, are rendered at the
            // view's measured size instead.
            if(w<=0||h<=0||(drawable instanceof NinePatchDrawable)){
                w=getMeasuredWidth();
                h=getMeasuredHeight();
            }
            if(w>0&&h>0){
                try {
                    bitmap=Bitmap.createBitmap(w,h,Bitmap.Config.ARGB_8888);
                    Canvas canvas=new Canvas(bitmap);
                    // This changes the drawable's own bounds as a side effect of rendering it.
                    drawable.setBounds(0,0,w,h);
                    drawable.draw(canvas);
                }catch (Exception e){
                    e.printStackTrace();
                    bitmap=null;
                }
            }
        }
        return bitmap;
    }

    private void initPaints(Context context){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        borderPaint=new Paint();
        // Stroke style makes drawOval draw only the outline.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAntiAlias(true);

        Paint paint=this.paint;
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    @O20OptimizationData
    public long getStamp(int mode,int init){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public int getMode(){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public Bitmap toCircle(Bitmap bitmap,float radius) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The cast truncates: radius 50.5 gives a 101-pixel diameter.
        int radiusInt = (int) (radius * 2);

        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();

        Bitmap targetBitmap;
        // Takes the centered square; for a 300 x 200 bitmap the else-if branch crops from x 50 to
        // a 200 x 200 square.
        if (bHeight > bWidth) {
            targetBitmap = Bitmap.createBitmap(bitmap, 0, (bHeight - bWidth) / 2, bWidth, bWidth);
        } else if (bHeight < bWidth) {
            targetBitmap = Bitmap.createBitmap(bitmap, (bWidth - bHeight) / 2, 0, bHeight, bHeight);
        } else {
            targetBitmap = bitmap;
        }

        if (targetBitmap.getWidth() != radiusInt || targetBitmap.getHeight() != radiusInt) {
            targetBitmap = Bitmap.createScaledBitmap(targetBitmap, radiusInt, radiusInt, true);
        }

        Bitmap output = Bitmap.createBitmap(targetBitmap.getWidth(), targetBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Rect rect = clipRect;
        rect.set(0, 0, targetBitmap.getWidth(), targetBitmap.getHeight());
        final Paint paint=this.paint;
        paint.setXfermode(null);
        // Clears the output to transparent so pixels outside the circle stay empty.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(targetBitmap.getWidth() / 2, targetBitmap.getHeight() / 2, targetBitmap.getWidth() / 2, paint);
        // SRC_IN keeps bitmap pixels only where the circle just drawn is opaque, which produces
        // the round crop.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(targetBitmap, rect, rect, paint);
        return output;
    }

    public void setBorderWidth(int borderWidth){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.borderWidth=borderWidth;
        // postInvalidate may be called from any thread; the new width applies at the next onDraw.
        postInvalidate();
    }

    public void setBorderColor(int color){
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        borderPaint.setColor(color);
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if(null==getDrawable())
            return;
        Bitmap bitmap=toBitmap(getDrawable());
        if(null==bitmap)
            return;
        int width=getWidth();
        int height=getHeight();
        if(width>0&&height>0){
            // Only the horizontal content width sets the diameter; with width 120 and 10 px
            // padding on each side the radius is 50 and the circle 100 px across, whatever the
            // height.
            float radiusCrop=(width-getPaddingStart()-getPaddingEnd())/2f;
            if(radiusCrop<=0)
                return;
            bitmap=toCircle(bitmap,radiusCrop);
            // A null paint draws the already masked bitmap with default settings.
            canvas.drawBitmap(bitmap,getPaddingStart(),getPaddingTop(),null);
            if(hasBorder){
                borderPaint.setStrokeWidth(borderWidth);
                Rect rect=canvas.getClipBounds();
                // Insetting by padding plus half the stroke keeps the whole stroke inside the
                // padded area; borderWidth/2 is integer division, so a width of 3 insets by 1.
                rect.bottom-=borderWidth/2+getPaddingBottom();
                rect.top+=borderWidth/2+getPaddingTop();
                rect.left+=borderWidth/2+getPaddingStart();
                rect.right-=borderWidth/2+getPaddingEnd();
                RectF rectF=new RectF(rect);
                canvas.drawOval(rectF,borderPaint);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.onFinishInflate();
    }
}
