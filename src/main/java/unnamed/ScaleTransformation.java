/*
 * Glide bitmap transformation that scales the source by one factor in both directions and draws
 * the result onto a bitmap the same size as the source. The result is centered when keepSize is
 * set and pinned at the top-left otherwise. The requested output size is not used. The output
 * bitmap comes from Glide's pool and is wrapped with that pool, and the cache key and hash code
 * are built from the class name, scale and keepSize.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;
import com.torlarex.wpty.WastorApplication;

import java.security.MessageDigest;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScaleTransformation implements Transformation<Bitmap> {

    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    /**
     * Read from the Glide singleton once per instance, through the application object, so the
     * application must exist before construction.
     */
    public final BitmapPool bitmapPool = Glide.get(WastorApplication.getInstance()).getBitmapPool();

    public final boolean keepSize;
    public final float scale;

    public ScaleTransformation(float scale, boolean keepSize) {
        this.scale = scale;
        this.keepSize = keepSize;
    }

    @O20OptimizationData
    public void padNoop(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void padStep() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void padTick(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        final Bitmap source = resource.get();

        float ratioWidth = scale;
        float ratioHeight = scale;

        // Sizes truncate toward zero: a 100x80 source at scale 1.5 gives 150x120, and at 0.333
        // gives 33x26. A scale that truncates a side to 0 makes createScaledBitmap throw
        // IllegalArgumentException.
        int scaleWidth = (int) (source.getWidth() * ratioWidth);
        int scaleHeight = (int) (source.getHeight() * ratioHeight);

        // 1. scale
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(source, scaleWidth, scaleHeight, true);

        // Integer halves of the size difference: 150x120 from 100x80 gives 25 and 20, and a scale
        // below 1 gives negative offsets, such as -25 and -20 for 50x40.
        int offsetX = (scaleWidth - source.getWidth()) / 2;
        int offsetY = (scaleHeight - source.getHeight()) / 2;

        // 2. clip
        Bitmap clipBitmap = bitmapPool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (clipBitmap == null) {
            clipBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        if (keepSize) {
            Canvas canvas = new Canvas(clipBitmap);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            // Drawing at minus the offsets lines up the centers. With offsets 25,20 the middle
            // 100x80 of the enlarged image fills the output, and with -25,-20 the smaller image
            // sits centered at 25,20.
            canvas.drawBitmap(scaleBitmap, -offsetX, -offsetY, paint);
        } else {
            Canvas canvas = new Canvas(clipBitmap);
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            // Top-left anchoring cuts an enlarged image at the right and bottom, and leaves those
            // areas undrawn for a smaller one.
            canvas.drawBitmap(scaleBitmap, 0, 0, paint);
        }

        return BitmapResource.obtain(clipBitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Putting scale and keepSize into the digest keeps results made with different settings
        // apart in Glide's disk cache.
        messageDigest.update((getTransformId() + "scale" + scale + "keepSize" + keepSize)
                .getBytes(Key.CHARSET));
    }

    private String getTransformId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return ScaleTransformation.class.getName();
    }

    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int hashCode = getTransformId().hashCode();
        hashCode = Util.hashCode(scale) + hashCode;
        hashCode = Util.hashCode(keepSize) + hashCode;
        return hashCode;
    }
}
