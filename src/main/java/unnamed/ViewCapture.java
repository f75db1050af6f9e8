/*
 * Makes an ImageView snapshot of a view. snapshotView builds a matrix from matrixSource's negated
 * scroll plus hr3.i and hr3.j, and maps the view's size through it to place the copy.
 * captureBitmap decides whether a detached view must first move into sceneRoot's overlay.
 * captureViewBitmap then draws it, by Picture recording on API 28 and later or into a software
 * ARGB_8888 bitmap otherwise.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ViewCapture {

    public static final boolean checkAttached;
    public static final boolean useOverlay;
    public static final boolean usePictureRecording;

    public static View snapshotView(ViewGroup sceneRoot, View view, View matrixSource) {
        Matrix matrix = new Matrix();
        matrix.setTranslate(-matrixSource.getScrollX(), -matrixSource.getScrollY());
        hr3.i(view, matrix);
        hr3.j(sceneRoot, matrix);

        RectF bounds = new RectF(0, 0, view.getWidth(), view.getHeight());
        // The bounds become the view's rectangle in the matrix's space; their rounded edges size
        // and place the copy.
        matrix.mapRect(bounds);

        int left = Math.round(bounds.left);
        int top = Math.round(bounds.top);
        int right = Math.round(bounds.right);
        int bottom = Math.round(bounds.bottom);

        ImageView copy = new ImageView(view.getContext());
        copy.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // captureBitmap may return null, which leaves the copy with no image but still measured
        // and laid out.
        Bitmap bitmap = captureBitmap(view, matrix, bounds, sceneRoot);
        if (bitmap != null) {
            copy.setImageBitmap(bitmap);
        }

        int widthSpec = View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY);
        copy.measure(widthSpec, heightSpec);
        copy.layout(left, top, right, bottom);

        return copy;
    }

    private static Bitmap captureBitmap(View view, Matrix matrix, RectF bounds, ViewGroup sceneRoot) {
        boolean viewIsDetached = false;
        boolean sceneRootIsAttached = false;

        if (checkAttached) {
            viewIsDetached = !view.isAttachedToWindow();
            // A null sceneRoot counts as not attached, so a detached view with no sceneRoot gets
            // no bitmap.
            sceneRootIsAttached = sceneRoot == null ? false : sceneRoot.isAttachedToWindow();
        }

        if (useOverlay && viewIsDetached) {
            if (!sceneRootIsAttached) {
                return null;
            }

            // Draw the detached view from the scene root's overlay, then put it back in its parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            // The index is read before the overlay add, which takes the view out of its parent;
            // re-adding at that index restores sibling order.
            int index = parent.indexOfChild(view);
            sceneRoot.getOverlay().add(view);

            Bitmap bitmap = captureViewBitmap(view, matrix, bounds);

            sceneRoot.getOverlay().remove(view);
            parent.addView(view, index);

            return bitmap;
        }
        return captureViewBitmap(view, matrix, bounds);
    }

    private static Bitmap captureViewBitmap(View view, Matrix matrix, RectF bounds) {
        Bitmap bitmap = null;

        int bitmapWidth = Math.round(bounds.width());
        int bitmapHeight = Math.round(bounds.height());

        // A side that rounds to 0 skips all drawing, and null is returned.
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            // Scale down so the bitmap has at most 1048576 pixels.
            float scale = Math.min(1.0f, 1048576f / (bitmapWidth * bitmapHeight));
            // Example: 2048x1024 bounds give 2097152 pixels, scale 0.5 and a 1024x512 bitmap.
            bitmapWidth = Math.round(bitmapWidth * scale);
            bitmapHeight = Math.round(bitmapHeight * scale);

            // This changes the caller's matrix in place: it moves the bounds' top-left to the
            // origin, then scales. snapshotView no longer reads the matrix after this.
            matrix.postTranslate(-bounds.left, -bounds.top);
            matrix.postScale(scale, scale);

            if (usePictureRecording) {
                Picture picture = new Picture();
                Canvas canvas = picture.beginRecording(bitmapWidth, bitmapHeight);
                canvas.concat(matrix);
                view.draw(canvas);
                picture.endRecording();

                // Bitmap.createBitmap(Picture) exists only from API 28, the level
                // usePictureRecording checks.
                bitmap = Bitmap.createBitmap(picture);
            } else {
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.concat(matrix);
                view.draw(canvas);
            }
        }

        return bitmap;
    }

    static {
        checkAttached = true;
        useOverlay = true;
        usePictureRecording = Build.VERSION.SDK_INT >= 28;
    }
}
