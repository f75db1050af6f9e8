/*
 * Guards references against null: each method returns its argument unchanged when it is non-null
 * and throws NullPointerException otherwise.
 */
package unnamed;

/**
 * Null checks of the copied SDK code.
 */
public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    /**
     * Same as the one-argument checkNotNull, so a null throws with no message.
     */
    public static <T> T requireNonNull(T reference) {
        return checkNotNull(reference);
    }
}
