/*
 * Crops an image to a circle through Glide and draws a stroked ring of a given width and color on
 * top of it. The two final fields drive the drawing and also equals, hashCode and the disk cache
 * key. As a result, two instances with the same width and color count as the same transformation
 * and share cached results.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public final class CircleBorderTransformation extends BaseTransformation {
    public final int borderWidth;
    public final int borderColor;


    @Override
    public Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        // Copies the source's density onto the cropped bitmap so it is not scaled differently when
        // drawn.
        this.copyDensity(toTransform, bitmap);
        Paint paint = new Paint();
        paint.setColor(this.borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) this.borderWidth);
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(bitmap);
        // The stroke is centred on the path, so taking half the width off the radius keeps the
        // ring inside the bitmap. For 100 by 100 with width 8, the radius is 46 and the stroke
        // spans 42 to 50 from the centre.
        canvas.drawCircle((float) outWidth / 2.0F, (float) outHeight / 2.0F, (float) Math.max(outWidth, outHeight) / 2.0F - (float) this.borderWidth / 2.0F, paint);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CircleBorderTransformation) {
            CircleBorderTransformation other = (CircleBorderTransformation) o;
            return other.borderWidth == this.borderWidth && other.borderColor == this.borderColor;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal width and color always give equal hashes, which keeps this consistent with equals.
        return this.borderWidth * 100 + 882652245 + this.borderColor + 10;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Width and color are appended to a fixed prefix, so the cache key text depends on both
        // values.
        messageDigest.update(("jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation.1" + this.borderWidth + this.borderColor).getBytes(Key.CHARSET));
    }

    public CircleBorderTransformation() {
        // The default ring is 4 dp, converted to pixels when constructed, drawn in black.
        this.borderWidth = DpUtil.dpToPx(4);
        this.borderColor = Color.BLACK;
    }

    public CircleBorderTransformation(int borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }
}
