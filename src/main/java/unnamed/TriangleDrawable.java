/*
 * Draws a filled triangle with a rounded tip as a Drawable of fixed intrinsic size. The
 * constructor stores size and color, derives a tip inset of one eighth of the width, and
 * configures the Paint once. draw rebuilds the reused Path on each call and fills it, pointing the
 * tip up when direction is 1 and down otherwise.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TriangleDrawable extends Drawable {
    @O20OptimizationData
    public transient float reservedFloat;
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;
    public final int color;
    public final int direction;
    public final int height;
    public final int inset;
    public final Paint paint = new Paint();
    public final Path path = new Path();
    public final int width;

    public TriangleDrawable(int width, int height, int color) {
        // The three-argument form uses direction 0, which gives a downward tip.
        this(width, height, color, 0);
    }

    public TriangleDrawable(int width, int height, int color, int direction) {
        this.width = width;
        // Integer division: width 30 gives inset 3. The inset sets how far below or above the tip
        // the straight sides stop and the curve begins.
        this.inset = width / 8;
        this.height = height;
        this.color = color;
        this.direction = direction;
        initPaint();
    }

    @O20OptimizationData
    public void reservedHook(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void reservedReset(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float reservedScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    public void initPaint() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setColor(this.color);
        // FILL_AND_STROKE with round join and round cap applies rounding to the corners where the
        // path segments meet.
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Resetting is needed because the same Path object is reused across draws; without it,
        // each call would add another triangle to the path.
        this.path.reset();
        // direction 为 1 时尖角朝上，否则朝下
        if (this.direction == 1) {
            // Example, width 40, height 20, inset 5: from (15,5) to (0,20), across to (40,20), up
            // to (25,5), then a quadratic curve with control point (20,0) back to (15,5), rounding
            // the tip.
            this.path.moveTo((float) ((this.width / 2) - this.inset), (float) this.inset);
            this.path.lineTo(0.0F, (float) this.height);
            this.path.lineTo((float) this.width, (float) this.height);
            this.path.lineTo((float) ((this.width / 2) + this.inset), (float) this.inset);
            this.path.quadTo((float) (this.width / 2), 0.0F, (float) ((this.width / 2) - this.inset), (float) this.inset);
            this.path.close();
        } else {
            // Mirror image: width 40, height 20 and inset 5 give a start at (15,15), corners at
            // (0,0) and (40,0), and a curve with control point (20,20).
            this.path.moveTo((float) ((this.width / 2) - this.inset), (float) (this.height - this.inset));
            this.path.lineTo(0.0F, 0.0F);
            this.path.lineTo((float) this.width, 0.0F);
            this.path.lineTo((float) ((this.width / 2) + this.inset), (float) (this.height - this.inset));
            this.path.quadTo((float) (this.width / 2), (float) this.height, (float) ((this.width / 2) - this.inset), (float) (this.height - this.inset));
            this.path.close();
        }
        // Coordinates start at (0,0) and use the stored width and height rather than getBounds().
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public int getIntrinsicHeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.height;
    }

    @Override
    public int getIntrinsicWidth() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.width;
    }

    @Override
    public int getOpacity() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Reported as translucent because only the triangle is painted and the area around it is
        // left clear.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
