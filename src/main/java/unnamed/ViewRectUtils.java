/*
 * Converts a rectangle from a descendant view's coordinates into an ancestor ViewGroup's
 * coordinates. The conversion accounts for each view's offset, each intermediate scroll and each
 * view transform. transformRect builds the combined matrix with prepareMatrix and maps the
 * rectangle through it. getDescendantRect applies this to the child's full bounds. The Matrix and
 * RectF scratch objects are cached per thread.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewRectUtils {

    public static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<Matrix>();
    public static final ThreadLocal<RectF> rectCache = new ThreadLocal<RectF>();

    public static void getDescendantRect(ViewGroup parent, View child, Rect out) {
        out.set(0, 0, child.getWidth(), child.getHeight());
        transformRect(parent, child, out);
    }

    private static void prepareMatrix(ViewParent vp, View child, Matrix m) {
        ViewParent parent = child.getParent();
        if (parent instanceof View && parent != vp) {
            View vp2 = (View) parent;
            // Recursing first lets outer ancestors contribute before inner views. It stops at vp,
            // whose own scroll is not applied.
            prepareMatrix(vp, vp2, m);
            m.preTranslate(-vp2.getScrollX(), -vp2.getScrollY());
        }

        m.preTranslate(child.getLeft(), child.getTop());

        final Matrix childMatrix = child.getMatrix();
        if (!childMatrix.isIdentity()) {
            m.preConcat(childMatrix);
        }
    }

    public static void transformRect(ViewGroup parent, View child, Rect rect) {
        Matrix m = matrixCache.get();
        if (m == null) {
            m = new Matrix();
            matrixCache.set(m);
        } else {
            m.reset();
        }
        prepareMatrix(parent, child, m);
        RectF rectF = rectCache.get();
        if (rectF == null) {
            rectF = new RectF();
            rectCache.set(rectF);
        }
        rectF.set(rect);
        m.mapRect(rectF);
        // Rounds by adding 0.5 and truncating, so 3.5 becomes 4. Because the cast truncates toward
        // zero, -0.7 becomes 0.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f),
                (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }
}
