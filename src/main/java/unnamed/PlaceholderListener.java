/*
 * Callbacks that receive a Drawable to show as a placeholder or to clear from one.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface PlaceholderListener {
    void clearPlaceholder(Drawable drawable);

    void setPlaceholder(Drawable drawable);
}
