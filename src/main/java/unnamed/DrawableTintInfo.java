/*
 * Holds a tint list and a tint mode for a drawable, each paired with a flag recording whether it
 * has been set.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public final class DrawableTintInfo {
    public boolean hasTintList;
    public boolean hasTintMode;

    public ColorStateList tintList;

    public PorterDuff.Mode tintMode;

    public DrawableTintInfo() {
    }

    /**
     * Returns all four fields to their defaults, the same state a new instance starts in.
     */
    public void clear() {
        this.tintList = null;
        this.hasTintMode = false;
        this.tintMode = null;
        this.hasTintList = false;
    }
}
