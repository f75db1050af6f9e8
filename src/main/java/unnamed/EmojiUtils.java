package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji in text: each emoji travels in a message as the token "[e" + key + "]" and is shown as the
 * image EmojiResourceMap holds for that key, sizeDp square.
 */
public final class EmojiUtils {
    private static final Pattern TOKEN = Pattern.compile("\\[e(\\d{1,3})]");

    private EmojiUtils() {
    }

    /** One cell of the emoji panel: key picks the image, content is the text it inserts. */
    public static final class EmojiItem {
        public final int key;
        public final String content;

        public EmojiItem(int key) {
            this.key = key;
            this.content = "[e" + key + "]";
        }
    }

    /** The text with every known emoji token drawn as its image; unknown tokens stay as text. */
    public static CharSequence parseEmoji(Context context, CharSequence text, int sizeDp) {
        if (text == null) {
            return "";
        }
        SpannableString result = new SpannableString(text);
        Matcher matcher = TOKEN.matcher(text);
        while (matcher.find()) {
            ImageSpan span = imageSpan(context, Integer.parseInt(matcher.group(1)), sizeDp);
            if (span != null) {
                result.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }

    public static CharSequence toEmojiText(Context context, CharSequence text, int sizeDp) {
        return parseEmoji(context, text, sizeDp);
    }

    public static CharSequence convert(Context context, CharSequence text, int sizeDp) {
        return parseEmoji(context, text, sizeDp);
    }

    public static CharSequence convertText(Context context, CharSequence text, int sizeDp) {
        return parseEmoji(context, text, sizeDp);
    }

    /** Text put back into an input after it ran over its limit, with its emoji drawn again. */
    public static CharSequence limitText(Context context, CharSequence text, int sizeDp) {
        return parseEmoji(context, text, sizeDp);
    }

    /** The emoji content drawn as the image of key. */
    public static CharSequence createEmoji(Context context, String content, int key, int sizeDp) {
        SpannableString result = new SpannableString(content);
        ImageSpan span = imageSpan(context, key, sizeDp);
        if (span != null) {
            result.setSpan(span, 0, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    private static ImageSpan imageSpan(Context context, int key, int sizeDp) {
        Object resId = EmojiResourceMap.getMap().get(key);
        if (!(resId instanceof Integer)) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, (Integer) resId);
        if (drawable == null) {
            return null;
        }
        int size = DensityUtils.dp2px(context, sizeDp);
        drawable.setBounds(0, 0, size, size);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
    }
}
