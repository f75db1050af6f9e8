package unnamed;

import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * Switches a tab title between its selected and unselected text styles.
 */
public final class TextAppearanceHelper {

    public static void setTextAppearance(TextView textView, int styleRes) {
        TextViewCompat.setTextAppearance(textView, styleRes);
    }
}
