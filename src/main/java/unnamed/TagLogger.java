/*
 * Checks a log tag prefix when constructed: a null prefix fails checkNotNull, and a prefix over 23
 * characters fails checkArgument. The one-argument form passes a null suffix.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class TagLogger {
    public TagLogger(String prefix) {
        this(prefix, null);
    }

    public TagLogger(String prefix, String suffix) {
        Preconditions.checkNotNull(prefix, "log tag cannot be null");
        Preconditions.checkArgument(prefix.length() <= MAX_TAG_LENGTH, "tag \"%s\" is longer than the %d character maximum", prefix, MAX_TAG_LENGTH);
    }

    private static final int MAX_TAG_LENGTH = 23;
}
