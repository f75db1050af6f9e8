package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Bit sets as the 64-bit words that state messages carry.
 */
public final class BitSetUtils {
    private BitSetUtils() {
    }

    /** The words of the bit set, lowest first; trailing zero words are left out. */
    public static List<Long> toLongList(BitSet bits) {
        long[] words = bits.toLongArray();
        List<Long> list = new ArrayList<>(words.length);
        for (long word : words) {
            list.add(word);
        }
        return list;
    }
}
