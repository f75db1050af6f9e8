/*
 * Draws a filled rounded rectangle or circle with a blurred drop shadow behind it. Builder
 * collects the corner radius, fill color, shadow color, shadow radius and offsets, and build()
 * hands them to the private constructor, which prepares a transparent shadow paint carrying a
 * shadow layer and an anti-aliased fill paint. setBounds must run before draw, because it creates
 * the inset rectangle that draw paints into. applyShadow builds a drawable and installs it as a
 * view's background in one call.
 */
package unnamed;

import androidx.core.view.ViewCompat;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * drawable with gradient fill colors and shadow
 */
public final class GradientShadowDrawable extends Drawable {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final Paint shadowPaint, fillPaint;
    public final int shape, cornerRadius, shadowRadius, offsetX, offsetY;
    public final int[] colors;
    /**
     * Inset rectangle made by setBounds; it stays null until the first setBounds call, so draw
     * cannot run before then.
     */
    public RectF bounds;
    private GradientShadowDrawable(int shape, int[] colors, int cornerRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        this.shape = shape;
        this.colors = colors;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        // The paint itself is transparent, so only the shadow cast by its layer shows; these
        // radius and offset values are the same ones setBounds uses to inset the shape.
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        shadowPaint.setXfermode(new
                PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

    }

    @O20OptimizationData
    public float unitScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float unitScaleFor(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public void draw(Canvas canvas) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Paint paint = fillPaint;
        if (colors != null) {
            // A single color gives a solid fill. The constructor is reachable only through
            // Builder, which always supplies a one-element array, so built drawables take this
            // branch.
            if (colors.length == 1) {
                paint.setColor(colors[0]);
            } else {
                // Both gradient points share one y, so colors vary only from the left edge to the
                // right edge and the y value itself does not change the result.
                paint.setShader(new LinearGradient(bounds.left, bounds.height() / 2, bounds.right, bounds.height() / 2, colors, null, Shader.TileMode.CLAMP));
            }
        }
        Paint shadow = shadowPaint;

        // shape 1 is a rounded rectangle, any other value a circle
        if (shape == 1) {
            // The shadow pass goes first so the fill is painted over it, leaving visible only the
            // blurred edge that spills beyond the shape.
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadow);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        } else {
            // The circle fits the shorter side: bounds of 100 by 60 give a radius of 30, centered
            // in the rectangle.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height())/2, shadow);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height())/2, paint);
        }
    }

    @Override
    public void setAlpha(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Alpha reaches only the shadow paint; the fill keeps its own opacity.
        shadowPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The color filter likewise changes only the shadow, not the fill.
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        super.setBounds(left, top, right, bottom);
        // Each side moves in by the shadow radius, and the shape shifts against the offset so the
        // offset shadow still fits: bounds 0,0,200,100 with radius 18 and offsetY 4 give a shape
        // from 18,14 to 182,78, whose shadow reaches from y 0 to y 100.
        bounds = new RectF(left + shadowRadius - offsetX, top + shadowRadius - offsetY, right - shadowRadius - offsetX, bottom - shadowRadius - offsetY);
    }
    public static void applyShadow(View view, int bgColor, int cornerRadius, int shadowColor, int shadowRadius, int shadowOffsetX, int shadowOffsetY) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        GradientShadowDrawable shadow = new GradientShadowDrawable.Builder().setColor(bgColor).setCornerRadius(cornerRadius)
                .setShadowColor(shadowColor).setShadowRadius(shadowRadius).setOffsetX(shadowOffsetX).setOffsetY(shadowOffsetY).build();
        // Paint shadow layers on non-text shapes need software rendering on many Android versions,
        // so the view gets a software layer before the drawable becomes its background.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, shadow);
    }
    public static final class Builder {
        @O20OptimizationData
        public transient long spareLong;
        @O20OptimizationData
        public transient int spareInt;
        @O20OptimizationData
        public transient float spareFloat;
        public final int[] colors;
        public final int shape;
        public int cornerRadius, shadowColor, shadowRadius, offsetX = 0, offsetY = 0;
        /**
         * Defaults give a rounded rectangle with 12-pixel corners, an 18-pixel shadow with no
         * offset and a transparent fill; shape has no setter, so built drawables are always
         * rounded rectangles.
         */
        public Builder() {
            shape = 1;
            cornerRadius = 12;
            shadowColor = Color.parseColor("#4d000000");
            shadowRadius = 18;
            offsetX = 0;
            offsetY = 0;
            colors = new int[]{Color.TRANSPARENT};
        }

        @O20OptimizationData
        public int unitCountFor(long value) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int unitCountOf(int first, int second) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        @O20OptimizationData
        public int unitCount() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1;
        }

        public GradientShadowDrawable build() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // The colors array is passed without copying, so a later setColor on this builder also
            // recolors every drawable it has already built.
            return new GradientShadowDrawable(shape, colors, cornerRadius, shadowColor, shadowRadius, offsetX, offsetY);
        }
        public Builder setColor(int color) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            // Only the first slot is written, so the array keeps exactly one color.
            colors[0] = color;
            return this;
        }
        public Builder setOffsetX(int offsetX) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.offsetX = offsetX;
            return this;
        }
        public Builder setOffsetY(int offsetY) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.offsetY = offsetY;
            return this;
        }
        public Builder setShadowColor(int shadowColor) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.shadowColor = shadowColor;
            return this;
        }
        public Builder setShadowRadius(int radius) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            this.shadowRadius = radius;
            return this;
        }
        public Builder setCornerRadius(int radius) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            cornerRadius = radius;
            return this;
        }
    }

}
