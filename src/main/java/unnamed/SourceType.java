package unnamed;

import java.util.Locale;

/**
 * The scheme an animation or image source string starts with ("http://", "file://",
 * "drawable://", "assets://"...). parse picks the scheme, crop takes it off again.
 */
public enum SourceType {
    HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

    private final String prefix;

    SourceType(String scheme) {
        this.prefix = scheme + "://";
    }

    /** The scheme of source; UNKNOWN for null or an unknown scheme. */
    public static SourceType parse(String source) {
        if (source != null) {
            String lower = source.toLowerCase(Locale.US);
            for (SourceType type : values()) {
                if (type != UNKNOWN && lower.startsWith(type.prefix)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }

    /** path with this scheme in front, e.g. ASSETS gives "assets://" + path. */
    public String wrap(String path) {
        return prefix + path;
    }

    /** The source without this scheme. */
    public String crop(String source) {
        if (this == UNKNOWN || !parse(source).equals(this)) {
            throw new IllegalArgumentException("Source " + source + " does not have scheme " + prefix);
        }
        return source.substring(prefix.length());
    }
}
