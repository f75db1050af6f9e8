package unnamed;

import android.widget.TextView;

/**
 * Text in and out of a TextView for holders and input checks.
 */
public final class TextViewUtils {
    private TextViewUtils() {
    }

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }

    /** The text as typed, never null. */
    public static String getInputText(TextView view) {
        CharSequence text = view.getText();
        return text == null ? "" : text.toString();
    }
}
