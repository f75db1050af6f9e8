/*
 * Offset strategy: computes an offset for a view from two floats, and applies an offset with a
 * slop limit to margin layout params.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract class OffsetCallback {
    public abstract void applyOffset(ViewGroup.MarginLayoutParams lp, int offset, int maxSlop);

    public abstract int computeOffset(View view, float v2, float v3);
}
