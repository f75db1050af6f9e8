package unnamed;

import android.text.TextUtils;

/** Checks on analytics event names before they are passed on. */
public final class TextUtils2 {

    private TextUtils2() {
    }

    /** A name is passed on unless it is null or empty. */
    public static boolean isValid(String name) {
        return !TextUtils.isEmpty(name);
    }
}
