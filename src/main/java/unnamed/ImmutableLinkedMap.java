/*
 * An insertion-ordered map that rejects null keys and values and can be frozen: after
 * makeImmutable, put, putAll, putAllFrom, remove and clear throw UnsupportedOperationException.
 * Equality and hashing go by content, with byte arrays compared and hashed by their bytes rather
 * than by identity. EMPTY is a shared frozen instance, and copy gives a fresh mutable map to fill.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap<K, V> extends LinkedHashMap<K, V> {
    public static final ImmutableLinkedMap EMPTY;
    public boolean mutable = true;

    static {
        ImmutableLinkedMap<Object, Object> immutableMap = new ImmutableLinkedMap<>();
        EMPTY = immutableMap;
        immutableMap.makeImmutable();
    }

    private ImmutableLinkedMap() {
    }

    private ImmutableLinkedMap(Map<K, V> other) {
        super(other);
    }

    /**
     * Sums key-hash XOR value-hash over the entries, so the result does not depend on iteration
     * order; two maps with the same entries inserted in different orders hash alike.
     */
    public static <K, V> int hashOf(Map<K, V> anyMap) {
        int h = 0;

        for (Map.Entry<K, V> e : anyMap.entrySet()) {
            h += (hashElement(e.getKey()) ^ hashElement(e.getValue()));
        }

        return h;
    }

    private static int hashElement(Object elm) {
        if (elm instanceof byte[]) {
            return ProtoUtil.hashBytes((byte[]) elm);
        }

        // Keys or values of NumberedEnum type are refused here, so hashing such a map throws.
        if (elm instanceof ProtoUtil.NumberedEnum) {
            throw new UnsupportedOperationException();
        }

        return elm.hashCode();
    }

    private static void requireNonNullEntries(Map<?, ?> map) {
        for (Object k : map.keySet()) {
            ProtoUtil.requireNonNull(k);
            ProtoUtil.requireNonNull(map.get(k));
        }
    }

    public static <K, V> ImmutableLinkedMap<K, V> emptyMap() {
        return EMPTY;
    }

    private void checkMutable() {
        if (!isMutable()) throw new UnsupportedOperationException();
    }

    private static boolean valueEquals(Object v1, Object v2) {
        if (v1 instanceof byte[] && v2 instanceof byte[]) {
            return Arrays.equals((byte[]) v1, (byte[]) v2);
        }

        return v1.equals(v2);
    }

    /**
     * The maps are equal when their sizes match and every key of map1 maps in map2 to an equal
     * value; with equal sizes, this also covers map2's keys.
     */
    public static <K, V> boolean mapsEqual(Map<K, V> map1, Map<K, V> map2) {
        if (map1 == map2) {
            return true;
        }

        if (map1.size() != map2.size()) {
            return false;
        }

        for (Map.Entry<K, V> e : map1.entrySet()) {
            K key = e.getKey();
            if (!map2.containsKey(key)) {
                return false;
            }

            if (!valueEquals(e.getValue(), map2.get(key))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void clear() {
        checkMutable();
        super.clear();
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof Map) && mapsEqual(this, (Map) obj);
    }

    @Override
    public int hashCode() {
        return hashOf(this);
    }

    public boolean isMutable() {
        return this.mutable;
    }

    public void makeImmutable() {
        this.mutable = false;
    }

    public void putAllFrom(ImmutableLinkedMap<K, V> immutableLinkedMap) {
        checkMutable();
        if (!immutableLinkedMap.isEmpty()) {
            putAll(immutableLinkedMap);
        }
    }

    public ImmutableLinkedMap<K, V> copy() {
        // The copy starts mutable even when this map is frozen, and the source's entries have
        // already passed the null checks.
        return isEmpty() ? new ImmutableLinkedMap<>() : new ImmutableLinkedMap<>(this);
    }

    @Override
    public V put(K key, V value) {
        checkMutable();
        ProtoUtil.requireNonNull(key);
        ProtoUtil.requireNonNull(value);
        return super.put(key, value);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        checkMutable();
        // All entries are checked before any is inserted, so a null anywhere leaves the map
        // unchanged.
        requireNonNullEntries(map);
        super.putAll(map);
    }

    @Override
    public V remove(Object k) {
        checkMutable();
        return super.remove(k);
    }
}
