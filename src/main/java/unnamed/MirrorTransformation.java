/*
 * Glide bitmap transformation that returns a horizontally flipped copy of the input at the same
 * size. transform takes an ARGB_8888 bitmap from the pool, copies the density across and draws the
 * source through a mirrored canvas. equals, hashCode and the disk-cache key make every instance
 * interchangeable, so Glide can reuse cached results between them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MirrorTransformation extends BaseTransformation {

    @Override
    public boolean equals(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return o instanceof MirrorTransformation;
    }

    /**
     * Fixed value for every instance, which keeps hashCode consistent with equals treating all
     * MirrorTransformation objects as equal.
     */
    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return -1752682736;
    }

    @Override
    public String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return "WastorMirroredTransformation()";
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        // The cache key comes from a fixed string, so every instance writes the same digest;
        // changing it makes earlier cached results stop matching.
        byte[] data = ("com.toktok.image.glide.BlurTransformation.1")
                .getBytes(Key.CHARSET);
        messageDigest.update(data);
    }

    @Override
    public void copyDensity(Bitmap source, Bitmap dest) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        dest.setDensity(source.getDensity());
    }

    @Override
    public Bitmap transform(Context context, BitmapPool pool,
                               Bitmap toTransform, int outWidth, int outHeight) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        // outWidth and outHeight are ignored; the result always has the source dimensions.
        Bitmap mirrored = pool.get(width, height, Bitmap.Config.ARGB_8888);
        copyDensity(toTransform, mirrored);

        // Flip horizontally: move the origin to the right edge and mirror the x axis
        Canvas canvas = new Canvas(mirrored);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        // With width 200, a source pixel at x 10 maps to -10 after the scale and to 190 after the
        // translation, so the flipped image stays within 0 to 200.
        canvas.translate(width, 0);
        canvas.scale(-1,1);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return mirrored;
    }

    @O20OptimizationData
    public float probeFloat(long timepoint) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public void noop() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public transient char scratchChar;

    @O20OptimizationData
    public transient long scratchLong;

}
