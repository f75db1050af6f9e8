package unnamed;

/**
 * Helpers for the toString and message builders: each appends its parts in order.
 */
public final class StringBuilderUtils {

    public static StringBuilder newBuilder(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static String appendToString(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String finishWith(StringBuilder builder, boolean value, char end) {
        return builder.append(value).append(end).toString();
    }
}
