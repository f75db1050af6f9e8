package unnamed;

public final class TagLogger {
    public TagLogger(String prefix) {
        this(prefix, null);
    }

    public TagLogger(String prefix, String suffix) {
        Preconditions.p(prefix, "log tag cannot be null");
        Preconditions.e(prefix.length() <= MAX_TAG_LENGTH, "tag \"%s\" is longer than the %d character maximum", prefix, MAX_TAG_LENGTH);
    }

    /**
     * A prefix of 23 characters passes the length check; 24 does not.
     */
    private static final int MAX_TAG_LENGTH = 23;
}
