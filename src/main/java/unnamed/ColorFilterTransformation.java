/*
 * Glide bitmap transformation that tints an image with a single color. It draws the source into a
 * pooled bitmap of the same size through a SRC_ATOP PorterDuff color filter, which paints the
 * color over each pixel while keeping that pixel's alpha, so transparent areas stay transparent.
 * equals, hashCode and updateDiskCacheKey depend only on the color, so instances with the same
 * color share memory and disk cache entries.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public final class ColorFilterTransformation extends BaseTransformation {
    public final int color;

    public ColorFilterTransformation(int color) {
        this.color = color;
    }

    @Override
    public Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // getConfig can return null, so ARGB_8888 is used then to give the pool a valid format.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        // The result keeps the source's own width and height; outWidth and outHeight play no part.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
        copyDensity(toTransform, result);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(toTransform, 0F, 0F, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorFilterTransformation && ((ColorFilterTransformation) o).color == color;
    }

    /**
     * Equal colors give equal hashes, which keeps hashCode consistent with equals.
     */
    @Override
    public int hashCode() {
        return 705373712 + color * 10;
    }

    @Override
    public String toString() {
        return "ColorFilterTransformation(color=" + color + ")";
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Appending the color to a fixed identifier makes the disk cache key differ per color, and
        // Key.CHARSET keeps the bytes independent of the platform's default encoding.
        messageDigest.update(("jp.wasabeef.glide.transformations.ColorFilterTransformation.1" + color).getBytes(Key.CHARSET));
    }
}
