/*
 * Static helpers for sorted-array search, null-safe equality and growing buffer capacities.
 */
package unnamed;

public final class ArrayUtils {
    public static final int[] EMPTY_INTS = new int[0];

    /**
     * Searches only the first size elements, which must be sorted ascending. A miss returns
     * ~insertionPoint, always negative: for {2,5,9}, size 3, value 6, mid 1 sets lo to 2, mid 2
     * sets hi to 1, and the result is ~2 = -3.
     */
    public static int binarySearchInt(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            // The unsigned shift keeps the midpoint correct even if lo + hi overflows int.
            final int mid = (lo + hi) >>> 1;
            final int midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }

    public static final long[] EMPTY_LONGS = new long[0];

    public static int binarySearchLong(long[] array, int size, long value) {
        int lo = 0;
        int hi = size - 1;

        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final long midVal = array[mid];

            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;  // value found
            }
        }
        return ~lo;  // value not present
    }

    public static final Object[] EMPTY_OBJECTS = new Object[0];

    public static boolean equalObjects(final Object a, final Object b) {
        // Two nulls are equal; a null against a non-null is not.
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Returns the smallest 2^i - 12, for i from 4 to 31, that is at least capacity. For example,
     * 10 gives 20 (32 - 12). If no step fits, the input is returned.
     */
    public static int roundUpCapacity(int capacity) {
        for (int i = 4; i < 32; ++i) {
            if (capacity <= (1 << i) - 12) {
                return (1 << i) - 12;
            }
        }

        return capacity;
    }

    /**
     * Scales by 4 before rounding and divides back: 6 becomes 24, rounds to 52 and returns 13.
     */
    public static int roundUpRefCapacity(int capacity) {
        return roundUpCapacity(capacity * 4) / 4;
    }

    public static int roundUpLongCapacity(int capacity) {
        return roundUpCapacity(capacity * 8) / 8;
    }
}
