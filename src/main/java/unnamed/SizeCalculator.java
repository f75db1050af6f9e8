package unnamed;

/**
 * Encoded size of a signed 32-bit field value: a negative value is sign-extended to ten bytes.
 */
public final class SizeCalculator {
    private SizeCalculator() {
    }

    public static int computeSize(int value) {
        return value >= 0 ? Writer4.computeSize(value) : 10;
    }
}
