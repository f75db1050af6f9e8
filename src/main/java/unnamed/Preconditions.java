/*
 * Static guards that hand back the checked value, so a call can wrap an assignment or a return,
 * and that throw NullPointerException, IllegalStateException or IllegalArgumentException when a
 * check fails.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Argument and state checks that throw at once.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            // String.valueOf turns a null message into the text "null" instead of failing, so the
            // exception is always built.
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }

    public static <T> T requireNonNull(T value) {
        return checkNotNull(value);
    }

    public static void checkState(boolean state, Object message) {
        if (!state) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /**
     * TextUtils.isEmpty counts both null and a zero-length string as empty; text made only of
     * spaces passes.
     */
    public static String checkNotEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return text;
    }
}
