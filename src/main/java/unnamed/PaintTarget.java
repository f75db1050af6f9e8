/*
 * Receives luminance samples at pixel coordinates and exposes its Paint, Bitmap, width and height.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;

public interface PaintTarget {
    void drawSample(int x, int y, double luminance);

    //返回画笔
    Paint getPaint();

    //返回位图
    Bitmap getBitmap();

    //获取宽高
    int getWidth();
    int getHeight();
}
