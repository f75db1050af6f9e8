package unnamed;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.core.util.Pair;

import com.torlarex.wparty.widget.view.animplay.AnimPlayer;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

import java.util.Locale;
import java.util.Objects;

/**
 * Text helpers: formatting in the US locale (digits stay ASCII in RTL languages), null-safe tests,
 * lenient number parsing, counts, and the layout direction of the current locale.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        try {
            return String.format(Locale.US, format, args);
        } catch (Exception e) {
            AppLog.error("StringFormatter", e);
            return format;
        }
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    /** True for null, empty and the text "null". */
    public static boolean isNullByString(String text) {
        return isEmpty(text) || "null".equalsIgnoreCase(text);
    }

    /**
     * True when the word holds a character other than an ASCII letter, digit or space: such a word
     * is matched as it stands, not as a case-blind whole word.
     */
    public static boolean isPlainWord(String word) {
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            if (c > 127 || !(Character.isLetterOrDigit(c) || c == ' ')) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmptyValue(Object value) {
        return value == null || isNullByString(value.toString());
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isBlankText(CharSequence text) {
        return isBlank(text);
    }

    public static String orEmpty(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean equalsNullSafe(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean equalsText(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static String join(String a, String b) {
        return orEmpty(a) + orEmpty(b);
    }

    public static String truncate(String text, int maxLength, String ellipsis) {
        if (text == null || text.length() <= maxLength) {
            return text == null ? "" : text;
        }
        return text.substring(0, maxLength) + ellipsis;
    }

    public static boolean isHttpUrl(Object value) {
        String text = value == null ? null : value.toString();
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }

    public static boolean isUrl(Object value) {
        return isHttpUrl(value);
    }

    /** The page address with its type query parameter added, e.g. "...?uid=1" and 2 give "...?uid=1&type=2". */
    public static String withType(String url, int type) {
        if (url == null) {
            return "";
        }
        return url + (url.indexOf('?') >= 0 ? "&" : "?") + "type=" + type;
    }

    /** Colours a name with its "#RRGGBB" name colour; an empty or unreadable colour leaves the text colour. */
    public static void applyNameColor(String color, android.widget.TextView textView) {
        if (textView == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            textView.setTextColor(android.graphics.Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
        }
    }

    /** The last path segment of a URL or path, without its query. */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String toText(Object value) {
        return orEmpty(value);
    }

    public static int measure(Object value) {
        return toInt(value);
    }

    public static int hashAll(Object... values) {
        return java.util.Arrays.hashCode(values);
    }

    public static boolean isOffline() {
        return !NetworkUtil.isNetworkAvailable();
    }

    /** A number from a String, Number or anything whose text is a number; 0 otherwise. */
    public static int toInt(Object value) {
        return toIntOrDefault(value, 0);
    }

    public static int toIntOrDefault(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static int parseInt(Object value) {
        return toInt(value);
    }

    public static int parseIntSafe(Object value) {
        return toInt(value);
    }

    public static int parseIntOrZero(Object value) {
        return toInt(value);
    }

    public static int parseIntOr(Object value, int defaultValue) {
        return toIntOrDefault(value, defaultValue);
    }

    public static long toLong(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    public static long parseLong(Object value) {
        return toLong(value);
    }

    public static double parseDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return value == null ? 0d : Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static float parseFloat(Object value) {
        return (float) parseDouble(value);
    }

    public static String formatInt(Object value) {
        return String.valueOf(toLong(value));
    }

    /** 1234 → "1.2K", 1234567 → "1.2M"; smaller counts as they are. */
    public static String formatCount(Object value) {
        long count = toLong(value);
        if (count >= 1_000_000L) {
            return format("%.1fM", count / 1_000_000f);
        }
        if (count >= 1_000L) {
            return format("%.1fK", count / 1_000f);
        }
        return String.valueOf(count);
    }

    public static String format(long count, int max) {
        return formatCount(count, max);
    }

    /** The count, or "max+" above max. */
    public static String formatCount(Object value, int max) {
        long count = toLong(value);
        return count > max ? max + "+" : String.valueOf(count);
    }

    /** A rank for display: "-" when unranked. */
    public static String formatRank(Object value) {
        long rank = toLong(value);
        return rank <= 0 ? "-" : String.valueOf(rank);
    }

    public static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isReverseLayout() {
        return isRtl();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isTestMode() {
        return com.torlarex.wpty.WastorApplication.isTestMode();
    }
    /** The badge of a noble (VIP) level: levels 1 to 7, anything above 7 shows the level 7 badge. */
    public static int getNobleIcon(int level) {
        int[] icons = {com.miller.parties.R.drawable.wastor_kroom_gift_noble_lv1, com.miller.parties.R.drawable.wastor_kroom_gift_noble_lv2,
                com.miller.parties.R.drawable.wastor_kroom_gift_noble_lv3, com.miller.parties.R.drawable.wastor_kroom_gift_noble_lv4,
                com.miller.parties.R.drawable.wastor_kroom_gift_noble_lv5, com.miller.parties.R.drawable.wastor_kroom_gift_noble_lv6,
                com.miller.parties.R.drawable.wastor_kroom_gift_noble_lv7};
        return icons[Math.max(1, Math.min(level, icons.length)) - 1];
    }

    /**
     * What a user's identity badge plays: the level's noble badge. Levels of 0 or below have no
     * badge and give null. The flag is taken in the callers' form; every level has one badge.
     */
    public static Object getIdentitySource(int level, boolean badge) {
        return level > 0 ? Integer.valueOf(getNobleIcon(level)) : null;
    }

    /**
     * The dynamic parts of an animation from its JSON object of key to value: an http(s) value is an
     * image for that key, any other value a text. Empty or unreadable data gives two empty maps.
     */
    public static Pair<HashMap<String, AnimPlayer.ImageInfo>, HashMap<String, AnimPlayer.TextInfo>> parseDynamics(String data) {
        HashMap<String, AnimPlayer.ImageInfo> images = new HashMap<>();
        HashMap<String, AnimPlayer.TextInfo> texts = new HashMap<>();
        JSONObject json = readObject(data);
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                String value = json.optString(key);
                if (isHttpUrl(value)) {
                    images.put(key, new AnimPlayer.ImageInfo(value, Integer.MIN_VALUE, Integer.MIN_VALUE));
                } else if (!(json.opt(key) instanceof JSONObject)) {
                    texts.put(key, new AnimPlayer.TextInfo(value));
                }
            }
        }
        return new Pair<>(images, texts);
    }

    /** The images of the "extra" object inside the dynamics data (see parseDynamics). */
    public static HashMap<String, AnimPlayer.ImageInfo> parseDynamicsExtra(String data) {
        JSONObject json = readObject(data);
        JSONObject extra = json == null ? null : json.optJSONObject("extra");
        return extra == null ? new HashMap<>() : parseDynamics(extra.toString()).first;
    }

    /**
     * The images of a gift's dynamics data; data that is a single address instead of a JSON object
     * becomes the image under the gift's id.
     */
    public static HashMap<String, AnimPlayer.ImageInfo> buildDynamics(String giftId, String name, String data) {
        if (readObject(data) != null) {
            return parseDynamics(data).first;
        }
        HashMap<String, AnimPlayer.ImageInfo> images = new HashMap<>();
        if (isHttpUrl(data)) {
            images.put(giftId, new AnimPlayer.ImageInfo(data, Integer.MIN_VALUE, Integer.MIN_VALUE));
        } else {
            AppLog.info("StringFormatter", "no dynamics for gift " + giftId + " " + name);
        }
        return images;
    }

    /** A user effect's extra data: the images as buildDynamics finds them, and the texts of its JSON object. */
    public static Pair<HashMap<String, AnimPlayer.ImageInfo>, HashMap<String, AnimPlayer.TextInfo>> parseUserExtraParams(String sourceId, String sourceName, String data) {
        return new Pair<>(buildDynamics(sourceId, sourceName, data), parseDynamics(data).second);
    }

    private static JSONObject readObject(String data) {
        if (isEmpty(data)) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A number as text of at least minDigits digits (zero-padded), sized to fit the given width and
     * height: the text size is the smaller of height and width divided by the digit count.
     */
    public static CharSequence numberSpan(int number, int minDigits, long maxValue, int width, int height) {
        long value = Math.min(Math.max(number, 0), maxValue);
        String text = String.format(Locale.US, "%0" + Math.max(minDigits, 1) + "d", value);
        android.text.SpannableString span = new android.text.SpannableString(text);
        int size = Math.max(1, Math.min(height, width / text.length()));
        span.setSpan(new android.text.style.AbsoluteSizeSpan(size), 0, text.length(),
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
