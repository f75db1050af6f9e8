package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows the picked picture whole and a frame of the clip ratio (width / height) over its centre;
 * clipImage cuts that frame out of the picture.
 */
public class ClipImageView extends AppCompatImageView {
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private float clipRatio = 1f;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3f);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }

    /** A ratio of 0 or less keeps the picture's own shape. */
    public void setClipRatio(float ratio) {
        this.clipRatio = ratio;
        invalidate();
    }

    /** The largest centred part of the picture in the clip ratio, or null without a picture. */
    public Bitmap clipImage() {
        if (bitmap == null) {
            return null;
        }
        RectF rect = clipRect(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, Math.round(rect.left), Math.round(rect.top),
                Math.max(1, Math.round(rect.width())), Math.max(1, Math.round(rect.height())));
    }

    private RectF clipRect(float width, float height) {
        float w = width;
        float h = height;
        if (clipRatio > 0f) {
            if (width / height > clipRatio) {
                w = height * clipRatio;
            } else {
                h = width / clipRatio;
            }
        }
        float left = (width - w) / 2f;
        float top = (height - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getDrawable() == null) {
            return;
        }
        RectF frame = clipRect(bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, framePaint);
    }
}
