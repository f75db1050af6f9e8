package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

/**
 * Text styling helpers: a horizontal colour gradient over a TextView's text, and a whole-text span
 * that carries an object (such as the UserInfo of an @mention) inside the text.
 */
public final class TextStyler {

    private TextStyler() {
    }

    /**
     * The colours ("#RRGGBB" or "#AARRGGBB") are spread evenly from the text's left edge to its
     * right edge.
     */
    public static void applyGradient(final TextView textView, final String[] colors) {
        if (textView == null || colors == null || colors.length == 0) {
            return;
        }
        final int[] parsed = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            parsed[i] = Color.parseColor(colors[i]);
        }
        if (parsed.length == 1) {
            textView.getPaint().setShader(null);
            textView.setTextColor(parsed[0]);
            return;
        }
        final float width = textView.getPaint().measureText(textView.getText().toString());
        textView.getPaint().setShader(new LinearGradient(0, 0, Math.max(width, 1f), 0, parsed, null,
                Shader.TileMode.CLAMP));
        textView.invalidate();
    }

    public static Spannable toSpannable(final String text, final Object span) {
        final SpannableString spannable = new SpannableString(text);
        spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
