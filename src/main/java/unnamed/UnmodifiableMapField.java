/*
 * Freezes a map whose values are lists. On makeImmutable, each entry whose key reports isVisible
 * has its list wrapped as unmodifiable, and then the MapBacking base makes itself immutable.
 * Entries are walked in two parts: array-held entries by index, then overflow entries by
 * iteration.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class UnmodifiableMapField<K, V> extends MapBacking<K, V> {
    @O20OptimizationData
    public transient char charValue;
    @O20OptimizationData
    public transient long longValue;

    public UnmodifiableMapField() {
        super(null);
    }

    @O20OptimizationData
    public float ratio(char c, char c2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float getScale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final void makeImmutable() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Skipped when the map is already immutable, so a second call does not wrap the lists
        // again.
        if (!isImmutable()) {
            for (int i = 0; i < arrayEntryCount(); i++) {
                Map.Entry entryAt = entryAt(i);
                // Keys must be Ranked and values must be Lists; any other type throws
                // ClassCastException.
                if (((Ranked) ((WrappedEntry) entryAt).key()).isVisible()) {
                    entryAt.setValue(Collections.unmodifiableList((List) entryAt.getValue()));
                }
            }
            for (Map.Entry entry : overflowEntries()) {
                if (((Ranked) entry.getKey()).isVisible()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
        }
        // Sits outside the check, so the base class runs its own freezing on every call.
        super.makeImmutable();
    }
}
