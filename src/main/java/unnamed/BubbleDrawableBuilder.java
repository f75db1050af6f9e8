package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Makes a stretchable bubble from a plain bitmap: the set horizontal and vertical ranges stretch,
 * the rest keeps its size. Without a bitmap or any range, build() gives null.
 */
public final class BubbleDrawableBuilder {
    private static final int NO_COLOR = 0x00000001;

    private final Resources resources;
    private final Bitmap bitmap;
    private int[] xDivs;
    private int[] yDivs;

    public BubbleDrawableBuilder(Resources resources, Bitmap bitmap) {
        this.resources = resources;
        this.bitmap = bitmap;
    }

    public BubbleDrawableBuilder setHorizontalStretch(int start, int end) {
        xDivs = new int[]{start, end};
        return this;
    }

    public BubbleDrawableBuilder setVerticalStretch(int start, int end) {
        yDivs = new int[]{start, end};
        return this;
    }

    public Drawable build() {
        if (bitmap == null || (xDivs == null && yDivs == null)) {
            return null;
        }
        int[] x = xDivs != null ? xDivs : new int[]{0, bitmap.getWidth()};
        int[] y = yDivs != null ? yDivs : new int[]{0, bitmap.getHeight()};
        // The serialized Res_png_9patch: counts, two skipped offsets, padding, a skipped colour
        // offset, the divs and one colour per patch.
        ByteBuffer chunk = ByteBuffer.allocate(32 + 4 * (x.length + y.length) + 4 * 9).order(ByteOrder.nativeOrder());
        chunk.put((byte) 1).put((byte) x.length).put((byte) y.length).put((byte) 9);
        chunk.putInt(0).putInt(0);
        chunk.putInt(0).putInt(0).putInt(0).putInt(0);
        chunk.putInt(0);
        for (int div : x) {
            chunk.putInt(div);
        }
        for (int div : y) {
            chunk.putInt(div);
        }
        for (int i = 0; i < 9; i++) {
            chunk.putInt(NO_COLOR);
        }
        return new NinePatchDrawable(resources, bitmap, chunk.array(), new Rect(), null);
    }
}
