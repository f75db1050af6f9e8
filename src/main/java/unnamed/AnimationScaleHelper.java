/*
 * Reads and rewrites ValueAnimator's private static float sDurationScale through reflection, so
 * the animation duration scale can be set back to 1 whenever it holds another value.
 */
package unnamed;

import android.animation.ValueAnimator;

import java.lang.reflect.Field;

public final class AnimationScaleHelper {
    private static float getDurationScale() {
        try {
            // The null target works because the field is static; any failure prints the trace and
            // yields -1.
            return getDurationScaleField().getFloat(null);
        } catch (Exception e) {
            e.printStackTrace();
            return -1f;
        }
    }

    private static Field getDurationScaleField() throws NoSuchFieldException {
        final Field f = ValueAnimator.class.getDeclaredField("sDurationScale");
        f.setAccessible(true);
        return f;
    }

    public static void resetDurationScale() {
        try {
            final Field f = ValueAnimator.class.getDeclaredField("sDurationScale");
            f.setAccessible(true);
            f.setFloat(null, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetDurationScaleIfScaled() {
        float scale = getDurationScale();

        // A failed read gives -1, which also differs from 1, so a reset is still tried.
        if (scale != 1) {
            resetDurationScale();
        }
    }
}
