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
    public final BitmapPool bitmapPool = Glide.get(WastorApplication.getAppContext()).getBitmapPool();
    public float radius;
    public boolean roundBottomLeft;
    public boolean roundBottomRight;
    public boolean roundTopLeft;
    public boolean roundTopRight;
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
        if (outWidth > outHeight) {
            float f = outHeight;
            float f2 = outWidth;
            int width = bitmap.getWidth();
            int width2 = (int) (bitmap.getWidth() * (f / f2));
            if (width2 > bitmap.getHeight()) {
                width2 = bitmap.getHeight();
                width = (int) (bitmap.getHeight() * (f2 / f));
            }
            outHeight = width2;
            outWidth = width;
        } else if (outWidth < outHeight) {
            float f3 = outWidth;
            float f4 = outHeight;
            int height = bitmap.getHeight();
            int height2 = (int) (bitmap.getHeight() * (f3 / f4));
            if (height2 > bitmap.getWidth()) {
                height2 = bitmap.getWidth();
                height = (int) (bitmap.getWidth() * (f4 / f3));
            }
            outHeight = height;
            outWidth = height2;
        } else {
            int height3 = bitmap.getHeight();
            outHeight = height3;
            outWidth = height3;
        }
        this.radius = (float) outHeight / requestedHeight * this.radius;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        BitmapPool bitmapPool = this.bitmapPool;
        Bitmap bitmapOrNull = bitmapPool.get(outWidth, outHeight, config);
        if (bitmapOrNull == null) {
            bitmapOrNull = Bitmap.createBitmap(outWidth, outHeight, config);
        }
        Canvas canvas = new Canvas(bitmapOrNull);
        Paint paint = new Paint();
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        int width3 = (bitmap.getWidth() - outWidth) / 2;
        int height4 = (bitmap.getHeight() - outHeight) / 2;
        if (width3 != 0 || height4 != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-width3, -height4);
            bitmapShader.setLocalMatrix(matrix);
        }
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        float f5 = this.radius;
        canvas.drawRoundRect(rectF, f5, f5, paint);
        if (this.roundTopLeft) {
            float f6 = this.radius;
            canvas.drawRect(0.0f, 0.0f, f6, f6, paint);
        }
        if (this.roundTopRight) {
            canvas.drawRect(canvas.getWidth() - this.radius, 0.0f, canvas.getWidth(), this.radius, paint);
        }
        if (this.roundBottomLeft) {
            canvas.drawRect(0.0f, canvas.getHeight() - this.radius, this.radius, canvas.getHeight(), paint);
        }
        if (this.roundBottomRight) {
            canvas.drawRect(canvas.getWidth() - this.radius, canvas.getHeight() - this.radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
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

    @Override // java.lang.Object
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return Util.hashCode(getId().hashCode(), Util.hashCode(this.radius));
    }

    private String getId() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return RoundedCornersTransform.class.getName();
    }

    public void setRoundedCorners(boolean roundTopLeft, boolean roundTopRight, boolean roundBottomLeft, boolean roundBottomRight) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.roundTopLeft = roundTopLeft;
        this.roundTopRight = roundTopRight;
        this.roundBottomLeft = roundBottomLeft;
        this.roundBottomRight = roundBottomRight;
    }
}
