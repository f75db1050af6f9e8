/*
 * Sets the justification mode on a StaticLayout.Builder, an API that exists only from Android 8.0
 * (API 26).
 */
package unnamed;

import android.text.StaticLayout;

public final class TextLayoutCompat {
    public static void setJustificationMode(StaticLayout.Builder builder, int i) {
        builder.setJustificationMode(i);
    }
}
