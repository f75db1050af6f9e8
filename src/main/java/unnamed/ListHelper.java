/*
 * Static helpers build read-only lists from varargs or from one item; the instance members only
 * return constants or do nothing beyond rewriting the shared static MillerParty.millerSign.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ListHelper {
    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient char symbol;
    @O20OptimizationData
    public transient long timestamp;

    /**
     * Size decides the list: no items give the shared empty list, one gives a singleton, and more
     * give a read-only view over the passed array itself, so later writes to that array show
     * through the list; a null array throws NullPointerException at items.length.
     */
    @Deprecated
    public static <T> List<T> listOf(T... items) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int length = items.length;
        if (length == 0) {
            return Collections.emptyList();
        }
        if (length != 1) {
            return Collections.unmodifiableList(Arrays.asList(items));
        }
        return Collections.singletonList(items[0]);
    }

    @Deprecated
    public static <T> List<T> singleton(T item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return Collections.singletonList(item);
    }

    @O20OptimizationData
    public int clampRatio(float f, float f2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long echoLong(long j) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void tick() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
