/*
 * Provides a merge step for LockableMap values passed as plain Objects, giving back the first map
 * with the second one's entries merged into it.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MergeableSet {
    @O20OptimizationData
    public transient int count;
    @O20OptimizationData
    public transient float factor;

    @O20OptimizationData
    public void reset() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float scoreOf(int a, int b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    // Merges the second map into the first, copying the first when it is not mutable
    public static final Object mergeSets(Object first, Object second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Both arguments must be LockableMap instances, or these casts throw ClassCastException.
        LockableMap base = (LockableMap) first;
        LockableMap extension = (LockableMap) second;
        // An empty second map returns the first one as it is, with no copy even when it is not
        // mutable.
        if (!extension.isEmpty()) {
            if (!base.isMutable()) {
                // After a copy the merge goes into the new map, so callers must use the returned
                // object, not the first argument.
                base = base.copy();
            }

            base.mergeFrom(extension);
        }

        return base;
    }
}
