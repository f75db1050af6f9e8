/*
 * Glide bitmap transformation that center-crops a bitmap to the aspect ratio of the requested
 * size, or of the bitmap itself, then draws it with rounded corners. Any of the four corners can
 * be kept square. The output bitmap comes from Glide's bitmap pool when a matching one is free,
 * otherwise it is newly created. It is returned wrapped with that pool so Glide can recycle it
 * there. The corner radius is rescaled to the cropped height.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;
import com.torlarex.wpty.WastorApplication;

import java.security.MessageDigest;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RoundedCornersTransform implements Transformation<Bitmap> {
    /**
     * Fetched once per instance from the application context, so Glide must be usable before a
     * transform is constructed.
     */
    public final BitmapPool bitmapPool = Glide.get(WastorApplication.getAppContext()).getBitmapPool();
    public float radius;
    public boolean roundBottomLeft = true;
    public boolean roundBottomRight = true;
    public boolean roundTopLeft = true;
    public boolean roundTopRight = true;
    /**
     * When true, the requested size is replaced by the bitmap's own size, so the crop keeps the
     * whole image.
     */
    public final boolean useOriginalSize;
    @O20OptimizationData
    public transient int sizeHint;
    @O20OptimizationData
    public transient float ratio;

    public RoundedCornersTransform(float radius, boolean useOriginalSize) {
        this.radius = radius;
        this.useOriginalSize = useOriginalSize;
    }

    @Override // com.bumptech.glide.load.Transformation
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> toTransform, int outWidth, int outHeight) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        Bitmap bitmap = toTransform.get();
        if (this.useOriginalSize) {
            outHeight = bitmap.getHeight();
            outWidth = bitmap.getWidth();
        }
        // Height the radius was given for, before it is replaced by the cropped height
        int requestedHeight = outHeight;
        // Landscape target: keeps the full bitmap width and derives the height from the target
        // ratio, switching to full height if that overflows. For a 1000x800 bitmap and a 400x200
        // target, the crop is 1000x500; for a 1000x400 bitmap, 500 exceeds 400, so the crop is
        // 800x400.
        if (outWidth > outHeight) {
            float targetHeight = outHeight;
            float targetWidth = outWidth;
            int cropWidth = bitmap.getWidth();
            int cropHeight = (int) (bitmap.getWidth() * (targetHeight / targetWidth));
            if (cropHeight > bitmap.getHeight()) {
                cropHeight = bitmap.getHeight();
                cropWidth = (int) (bitmap.getHeight() * (targetWidth / targetHeight));
            }
            outHeight = cropHeight;
            outWidth = cropWidth;
        } else if (outWidth < outHeight) {
            float targetWidth = outWidth;
            float targetHeight = outHeight;
            int cropHeight = bitmap.getHeight();
            int cropWidth = (int) (bitmap.getHeight() * (targetWidth / targetHeight));
            if (cropWidth > bitmap.getWidth()) {
                cropWidth = bitmap.getWidth();
                cropHeight = (int) (bitmap.getWidth() * (targetHeight / targetWidth));
            }
            outHeight = cropHeight;
            outWidth = cropWidth;
        } else {
            // A square target crops to the shorter side, so a 1000x800 bitmap becomes 800x800.
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            outHeight = size;
            outWidth = size;
        }
        // Scales the radius by crop height over requested height, so the corners keep their look
        // once Glide scales the result to the target. For example, radius 20 with a 200 px request
        // and a 500 px crop becomes 50.
        float radius = (float) outHeight / requestedHeight * this.radius;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        BitmapPool bitmapPool = this.bitmapPool;
        Bitmap bitmapOrNull = bitmapPool.get(outWidth, outHeight, config);
        if (bitmapOrNull == null) {
            bitmapOrNull = Bitmap.createBitmap(outWidth, outHeight, config);
        }
        Canvas canvas = new Canvas(bitmapOrNull);
        Paint paint = new Paint();
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Half the trimmed width and height, using integer division. A 1000x800 source cropped to
        // 1000x500 gives dy 150, so rows 150 to 649 are drawn.
        int dx = (bitmap.getWidth() - outWidth) / 2;
        int dy = (bitmap.getHeight() - outHeight) / 2;
        // Negative translation shifts the shader so the centered region lands at the canvas
        // origin; the matrix is skipped when there is no offset.
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            bitmapShader.setLocalMatrix(matrix);
        }
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        float cornerRadius = radius;
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        // Each unrounded corner is repainted as a radius-sized square with the same shader,
        // filling the rounded cutout with image pixels.
        if (!this.roundTopLeft) {
            float side = radius;
            canvas.drawRect(0.0f, 0.0f, side, side, paint);
        }
        if (!this.roundTopRight) {
            canvas.drawRect(canvas.getWidth() - radius, 0.0f, canvas.getWidth(), radius, paint);
        }
        if (!this.roundBottomLeft) {
            canvas.drawRect(0.0f, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!this.roundBottomRight) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        // Wrapping with the pool lets Glide return this bitmap to the pool when the resource is
        // released.
        return BitmapResource.obtain(bitmapOrNull, bitmapPool);
    }

    @Override // com.bumptech.glide.load.Key
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float getScaleFactor() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public long getWeight(float v0) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * Combines the class name hash with the radius hash through Glide's Util helpers.
     */
    @Override // java.lang.Object
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return Util.hashCode(getId().hashCode(), Util.hashCode(this.radius));
    }

    private String getId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return RoundedCornersTransform.class.getName();
    }

    /**
     * The flags are read on every transform call; false keeps that corner square.
     */
    public void setRoundedCorners(boolean roundTopLeft, boolean roundTopRight, boolean roundBottomLeft, boolean roundBottomRight) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.roundTopLeft = roundTopLeft;
        this.roundTopRight = roundTopRight;
        this.roundBottomLeft = roundBottomLeft;
        this.roundBottomRight = roundBottomRight;
    }
}
