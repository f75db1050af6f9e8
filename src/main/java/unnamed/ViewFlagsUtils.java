/*
 * Overwrites the visibility bits of a View's private mViewFlags field by reflection, caching the
 * Field statically after one lookup. If the field is not found, the lookup is still marked as
 * done, so every later call skips both the lookup and the write.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Field;

public class ViewFlagsUtils {
    public static Field viewFlagsField;
    public static boolean fieldResolved;

    public void setViewFlags(View view, int v) {
        if (!fieldResolved) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            fieldResolved = true;
        }
        if (viewFlagsField != null) {
            try {
                int old = viewFlagsField.getInt(view);
                // Clear the visibility bits (0x0C) before applying the new value
                int val = v | old & ~0xc;
                viewFlagsField.setInt(view, val);
            } catch (IllegalAccessException e) {
            }
        }
    }
}
