/*
 * Static wrappers around platform calls: WindowInsets.Builder setters, a view's transition
 * visibility, navigation bar contrast enforcement, and saving a ViewPager2's attribute data. Each
 * method passes its arguments straight to a single platform method. Those methods exist only on
 * newer API levels, so callers must check the level before calling.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.viewpager2.widget.ViewPager2;

public final class WindowInsetsCompatHelper {
    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    /**
     * The builder starts as a copy of the given insets, so the setters here change only the inset
     * types they name.
     */
    public static WindowInsets.Builder createInsetsBuilder(WindowInsets insets) {
        return new WindowInsets.Builder(insets);
    }

    /**
     * Takes visibility first and the view second, the reverse order of the call it wraps.
     */
    public static void setTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void disableNavigationBarContrast(Window window) {
        // Always passes false, turning contrast enforcement off; this helper offers no way to turn
        // it back on.
        window.setNavigationBarContrastEnforced(false);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void saveStyleableAttributes(ViewPager2 viewPager,
                                               Context context,
                                               int[] attrs,
                                               AttributeSet attributeSet,
                                               TypedArray typedArray) {
        // Both defStyleAttr and defStyleRes are passed as 0, so the saved data records no default
        // style.
        viewPager.saveAttributeDataForStyleable(context, attrs, attributeSet, typedArray, 0, 0);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
}
