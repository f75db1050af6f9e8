/*
 * An image span that, when built with centerVertical true, draws its drawable centered on the
 * midpoint of the font's ascent and descent around the baseline; otherwise ImageSpan draws it.
 * getSize rewrites any metrics object it is given in both modes, so the line is as tall as the
 * image and centered the way draw centers it. Both methods read getDrawable().getBounds(), so the
 * drawable needs bounds before it is measured or drawn.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CenteredImageSpan extends ImageSpan {
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient float floatValue;
    public final boolean mCenterVertical;
    @O20OptimizationData
    public transient long longValue;

    @O20OptimizationData
    public long measureRange(float start, float end) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float scaleForTime(long presentationTimeUs) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public float getScaleFactor() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    public CenteredImageSpan(Drawable drawable, boolean centerVertical) {
        super(drawable);
        this.mCenterVertical = centerVertical;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!this.mCenterVertical) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // This is the midpoint of the text box at this baseline, (y+ascent + y+descent)/2, minus
        // half the image height taken from bounds.bottom. Example: y 100, ascent -16, descent 4
        // and bottom 40 give 94 - 20 = 74, so the image spans 74 to 114.
        int transY = (fm.descent + y + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // Saving and restoring keeps the translation from shifting anything drawn later on the
        // same canvas.
        canvas.save();
        canvas.translate(x, (float) transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Rect drawableBounds = getDrawable().getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            int imgH = drawableBounds.bottom - drawableBounds.top;
            int mid = (fontMetricsInt.ascent + fontMetricsInt.descent) / 2;
            // Gives the line the image's height, centered on the font's midpoint as draw centers it.
            // Example: image 40, ascent -16 and descent 4 (midpoint -6) give top and ascent -26,
            // bottom and descent 14.
            fm.top = fm.ascent = mid - imgH / 2;
            fm.bottom = fm.ascent + imgH;
            fm.descent = fm.bottom;
        }
        // The advance is bounds.right, which equals the image width when the bounds start at x 0.
        return drawableBounds.right;
    }
}
