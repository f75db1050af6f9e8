package unnamed;

import android.text.TextUtils;

/**
 * Argument and state checks of the copied SDK code; each throws at once when its check fails.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T notNull(T reference) {
        return checkNotNull(reference);
    }

    public static String checkString(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    /** Non-negative values pass. */
    public static int validate(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }
}
