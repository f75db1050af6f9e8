/*
 * Contract for reading and replacing an object's background Drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface BackgroundHolder {
    Drawable getBackground();

    void setBackground(Drawable bg);
}
