package unnamed;

import android.graphics.Rect;
import android.view.Gravity;

/**
 * Helper for accessing features in {@link Gravity}
 */
public final class GravityUtils {

    /**
     * Converts relative START/END gravity into absolute gravity for the given layout direction.
     *
     * @param gravity         The gravity to convert.
     * @param layoutDirection View's layout direction
     * @return The absolute gravity.
     * @see Gravity#getAbsoluteGravity
     */
    public static int resolveAbsoluteGravity(
            int gravity, int layoutDirection) {
        return Gravity.getAbsoluteGravity(gravity, layoutDirection);
    }

    /**
     * Apply gravity to a rectangle.
     *
     * @param gravity    Raw gravity
     * @param w          Width to be gravitated.
     * @param h          Height to be gravitated.
     * @param container  The rectangle of the container for this gravity to fit within.
     * @param outRect    Where to place the gravitated object.
     * @param layoutDirection View's layout direction
     * @see Gravity#apply
     */
    public static void applyGravity(
            int gravity, int w, int h, Rect container, Rect outRect, int layoutDirection) {
        Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
    }
}
