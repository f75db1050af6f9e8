/*
 * Insertion-ordered map that can be frozen: every mutating override calls checkMutable first and
 * throws UnsupportedOperationException once the mutable flag is false. Keys and values must be
 * non-null. Byte arrays are hashed and compared by content, which keeps equals and hashCode
 * consistent with each other. EMPTY is one shared frozen instance, and mutableCopy gives an
 * editable map from any instance.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FrozenMap extends LinkedHashMap {
    /**
     * Shared empty instance, frozen by the static block right after construction; every caller of
     * empty() receives this same object.
     */
    public static final FrozenMap EMPTY = new FrozenMap();
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;
    /**
     * Starts true for each new instance; makeImmutable and the static block set it false, and
     * nothing here sets it back.
     */
    public boolean mutable = true;

    static {
        EMPTY.mutable = false;
    }

    public static FrozenMap empty() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return EMPTY;
    }

    /**
     * Byte arrays hash over their full length through ByteHasher.hash, with a result of 0 replaced
     * by 1; other objects use their own hashCode.
     */
    private static int hashElement(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (o instanceof byte[]) {
            byte[] bytes = (byte[]) o;
            Charset charset = ByteHasher.UTF_8;
            int length = bytes.length;
            int hash = ByteHasher.hash(length, bytes, 0, length);
            if (hash == 0) {
                return 1;
            }
            return hash;
        }
        return o.hashCode();
    }

    private final void checkMutable() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    private FrozenMap() {
    }

    private FrozenMap(Map map) {
        super(map);
    }

    @O20OptimizationData
    public void touchSign(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long signLong(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final Set entrySet() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (isEmpty()) {
            return Collections.emptySet();
        }
        return super.entrySet();
    }

    @Override
    public final Object put(Object key, Object value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkMutable();
        Charset charset = ByteHasher.UTF_8;
        // The mutability check runs first, so a frozen map reports UnsupportedOperationException
        // before any null check.
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        return super.put(key, value);
    }

    @Override
    public final void clear() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkMutable();
        super.clear();
    }

    @Override
    public final void putAll(Map map) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkMutable();
        // Every key and value is checked before super.putAll runs, so a null anywhere in the
        // argument throws before any entry is added.
        for (Object key : map.keySet()) {
            Charset charset = ByteHasher.UTF_8;
            Objects.requireNonNull(key);
            Objects.requireNonNull(map.get(key));
        }
        super.putAll(map);
    }

    public final void makeImmutable() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.mutable = false;
    }

    public final boolean isMutable() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.mutable;
    }

    public final FrozenMap mutableCopy() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Always a new mutable map, even when this one is frozen; an empty source gives a fresh
        // empty map rather than EMPTY.
        return isEmpty() ? new FrozenMap() : new FrozenMap(this);
    }

    public final void addAllFrom(FrozenMap frozenMap) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Checked before the empty test, so a frozen target throws even when the argument is
        // empty.
        checkMutable();
        if (frozenMap.isEmpty()) {
            return;
        }
        putAll(frozenMap);
    }

    @Override
    public final Object remove(Object key) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        checkMutable();
        return super.remove(key);
    }

    @Override
    public final boolean equals(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (obj instanceof Map) {
            Map map = (Map) obj;
            if (this == map) {
                return true;
            }
            // With equal sizes and unique keys, finding every own key in the other map with an
            // equal value is enough.
            if (size() != map.size()) {
                return false;
            }
            for (Object item : entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (!map.containsKey(entry.getKey())) {
                    return false;
                }
                Object value = entry.getValue();
                Object other = map.get(entry.getKey());
                // byte arrays are compared by content
                boolean same = value instanceof byte[] && other instanceof byte[]
                        ? Arrays.equals((byte[]) value, (byte[]) other)
                        : value.equals(other);
                if (!same) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        int i = 0;
        for (Object item : entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            int keyHash = hashElement(entry.getKey());
            // Sums hash(value) XOR hash(key) over the entries, so order does not matter: {a=1,
            // b=2} and {b=2, a=1} give the same total.
            i += hashElement(entry.getValue()) ^ keyHash;
        }
        return i;
    }
}
