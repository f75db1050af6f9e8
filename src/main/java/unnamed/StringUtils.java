package unnamed;

/**
 * Text helpers of the store and profile screens; the shared ones hand on to StringFormatter.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String format(String format, Object... args) {
        return StringFormatter.format(format, args);
    }

    public static boolean isRtl() {
        return StringFormatter.isRtl();
    }

    public static boolean isEmpty(CharSequence text) {
        return StringFormatter.isEmpty(text);
    }

    /** True for null and for any value whose text is blank. */
    public static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static boolean isUrl(Object value) {
        return StringFormatter.isHttpUrl(value);
    }

    public static boolean equals(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    public static int toInt(Object value) {
        return StringFormatter.toInt(value);
    }

    public static long parseLong(Object value) {
        return StringFormatter.toLong(value);
    }

    public static float parseFloat(Object value) {
        return StringFormatter.parseFloat(value);
    }

    /** A price for payment, in the store's whole units. */
    public static long parsePrice(Object value) {
        return StringFormatter.toLong(value);
    }

    /** Compares a number given as text (or a Number) with an int: negative, zero or positive. */
    public static int compareNumbers(Object value, int other) {
        return Double.compare(StringFormatter.parseDouble(value), other);
    }

    /** The number the value's text is (a drawable id given as text), or the fallback when it is none. */
    public static int firstCharCode(Object value, int fallback) {
        return StringFormatter.toIntOrDefault(value, fallback);
    }

    public static StringBuilder newBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }
    /** The medal of a noble level: that level's badge; no level (0 or below) has none (0). */
    public static int nobleMedalRes(int level) {
        return level > 0 ? StringFormatter.getNobleIcon(level) : 0;
    }

    /** The image of one decimal digit ('0' to '9'), as the level numbers are drawn. */
    public static int digitRes(char digit) {
        int[] digits = {com.miller.parties.R.drawable.wastor_gift_num_0, com.miller.parties.R.drawable.wastor_gift_num_1,
                com.miller.parties.R.drawable.wastor_gift_num_2, com.miller.parties.R.drawable.wastor_gift_num_3,
                com.miller.parties.R.drawable.wastor_gift_num_4, com.miller.parties.R.drawable.wastor_gift_num_5,
                com.miller.parties.R.drawable.wastor_gift_num_6, com.miller.parties.R.drawable.wastor_gift_num_7,
                com.miller.parties.R.drawable.wastor_gift_num_8, com.miller.parties.R.drawable.wastor_gift_num_9};
        return digits[digit - '0'];
    }
}
