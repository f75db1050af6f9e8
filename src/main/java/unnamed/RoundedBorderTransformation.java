/*
 * Glide bitmap transformation that rounds an image's corners and strokes a border along its edge.
 * The transform method produces the output bitmap. The equals, hashCode and updateDiskCacheKey
 * methods all depend on the same three settings: radius, border width and border color. This means
 * Glide reuses a cached result only when the settings are identical. Output bitmaps come from the
 * Glide bitmap pool.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RoundedBorderTransformation extends BitmapTransformation {

    /**
     * Prefix of the disk cache key that separates this transformation's cached outputs from those
     * of other transformations.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.WastorRoundedWithBorderCorners"
            .getBytes(Key.CHARSET);
    @O20OptimizationData
    public transient char marker;

    @O20OptimizationData
    public transient long version;

    /**
     * Corner radius in pixels. Values of 0 or below skip rounding, and the same value sets the
     * corner radius of the border.
     */
    public final int roundedRadius;
    public final int borderColor;
    public final int borderWidth;

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long computeSize(long input) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * With every setting at zero, transform neither rounds nor draws, and returns the input bitmap
     * itself.
     */
    public RoundedBorderTransformation() {
        roundedRadius = 0;
        this.borderColor = 0;
        this.borderWidth = 0;
    }

    public RoundedBorderTransformation(int radius, int borderColor, int borderWidth) {
        this.roundedRadius = radius;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    /**
     * Gives the output the same density as the source, so both scale the same way when drawn.
     */
    public void copyDensity(Bitmap source, Bitmap bitmap) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        bitmap.setDensity(source.getDensity());
    }

    @Override
    public boolean equals(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Compares the same three fields that hashCode and the cache key use, which keeps all
        // three consistent.
        if (o instanceof RoundedBorderTransformation) {
            RoundedBorderTransformation other = (RoundedBorderTransformation) o;
            return roundedRadius == other.roundedRadius && borderWidth == other.borderWidth && borderColor == other.borderColor;
        }
        return false;
    }

    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Adds the three Glide hashes to a fixed offset, so equal settings always give equal
        // hashes.
        int result = Util.hashCode(roundedRadius) + 388837014;
        result = Util.hashCode(borderWidth) + result;
        return Util.hashCode(borderColor) + result;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        AppLog.log("WastorRoundedWithBorderCorners", "outWidth =" + outWidth + "," + toTransform.getWidth());
        int radius = roundedRadius;
        // With radius 0 the border is drawn onto a pooled copy of the input bitmap, so the input
        // is left untouched.
        Bitmap bitmap = radius > 0 ? TransformationUtils.roundedCorners(pool, toTransform, radius) : toTransform;
        if (borderWidth > 0) {
            // After rounding, the bitmap is already a new pooled bitmap, so the border is drawn
            // straight onto it without another copy.
            if (bitmap == toTransform) {
                // getConfig can return null for some bitmaps, and ARGB_8888 is used in that case.
                Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
                bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
                Canvas copyCanvas = new Canvas(bitmap);
                copyCanvas.drawBitmap(toTransform, 0, 0, null);
                copyCanvas.setBitmap(null);
            }
            copyDensity(toTransform, bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.FILTER_BITMAP_FLAG));
            // A stroke is centred on its path, so insetting by half the width keeps it inside the
            // bitmap. For example, a width of 4 gives an inset of 2, and on a 100x100 bitmap the
            // rectangle runs from 2 to 98.
            float bw = (borderWidth * 1f) / 2;
            canvas.drawRoundRect(new RectF(bw, bw, bitmap.getWidth() - bw, bitmap.getHeight() - bw), radius, radius, paint);
            canvas.setBitmap(null);
        }
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        messageDigest.update(ID_BYTES);
        // Packs three 4-byte ints into 12 bytes in the order radius, width, color. Any difference
        // in settings therefore changes the digest.
        messageDigest.update(ByteBuffer.allocate(12)
                .putInt(roundedRadius).putInt(borderWidth).putInt(borderColor).array());
    }
}
