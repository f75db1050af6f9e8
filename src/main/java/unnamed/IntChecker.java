package unnamed;

/**
 * Checks a count or size argument: it may not be negative.
 */
public final class IntChecker {
    private IntChecker() {
    }

    public static void check(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("negative value: " + value);
        }
    }
}
