/*
 * Writes through clear, put, putAll, mergeFrom and remove are gated by the mutable flag: each
 * calls checkMutable first and throws UnsupportedOperationException after freeze. EMPTY is a
 * shared instance frozen in the static initializer and returned by getEmpty. put and putAll refuse
 * null keys and values, which lets equals and hashCode call methods on each stored key and value.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

// LinkedHashMap that can be frozen against changes; byte[] values are compared and hashed by content.
public final class LockableMap extends LinkedHashMap
{
    public static final LockableMap EMPTY;
    public boolean mutable = true;

    static
    {
        EMPTY = new LockableMap();
        EMPTY.mutable = false;
    }

    private LockableMap() {}

    private LockableMap(final Map map)
    {
        super(map);
    }

    public static LockableMap getEmpty()
    {
        return EMPTY;
    }

    /**
     * A zero result from HashUtils.hashBytes is mapped to 1; a CodeProvider key or value cannot be
     * hashed and makes hashCode throw.
     */
    private static int hashValue(final Object value)
    {
        if (value instanceof byte[])
        {
            final byte[] bytes = (byte[]) value;
            final Charset utf8 = HashUtils.utf8;
            final int length = bytes.length;
            final int enc = HashUtils.hashBytes(length, bytes, 0, length);
            return enc == 0 ? 1 : enc;
        }
        else if (value instanceof CodeProvider)
        {
            throw new UnsupportedOperationException();
        }
        else
        {
            return value.hashCode();
        }
    }

    private void checkMutable()
    {
        if (!mutable) throw new UnsupportedOperationException();
    }

    @Override
    public final void clear()
    {
        checkMutable();
        super.clear();
    }

    public final LockableMap copy()
    {
        // The result is always mutable, even when copied from a frozen map such as EMPTY.
        return isEmpty() ? new LockableMap() : new LockableMap(this);
    }

    @Override
    public final Set entrySet()
    {
        return isEmpty() ? Collections.<Map.Entry>emptySet() : super.entrySet();
    }

    @Override
    public final boolean equals(final Object other)
    {
        // Any Map may match, not only a LockableMap; byte[] values compare by content only when
        // both sides hold arrays, otherwise the value's own equals decides.
        if (other instanceof Map)
        {
            final Map otherMap = (Map) other;
            if (this == otherMap) return true;
            if (size() != otherMap.size()) return false;

            for (final Map.Entry entry : (Set<Map.Entry>) entrySet())
            {
                if (!otherMap.containsKey(entry.getKey())) return false;

                final Object value = entry.getValue();
                final Object otherValue = otherMap.get(entry.getKey());

                if (value instanceof byte[] && otherValue instanceof byte[])
                {
                    if (!Arrays.equals((byte[]) value, (byte[]) otherValue)) return false;
                }
                else if (!value.equals(otherValue)) return false;
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    public final void freeze()
    {
        mutable = false;
    }

    public final void mergeFrom(final LockableMap ob)
    {
        checkMutable();
        // The mutability check comes first, so a frozen map throws even when ob is empty.
        if (!ob.isEmpty()) putAll(ob);
    }

    public final boolean isMutable()
    {
        return mutable;
    }

    @Override
    public final int hashCode()
    {
        int result = 0;

        // Summing key hash XOR value hash per entry makes the result independent of insertion
        // order.
        for (final Map.Entry entry : (Set<Map.Entry>) entrySet())
            result += hashValue(entry.getKey()) ^ hashValue(entry.getValue());

        return result;
    }

    @Override
    public final Object put(final Object key, final Object value)
    {
        checkMutable();

        final Charset utf8 = HashUtils.utf8;
        // null checks on key and value
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override
    public final void putAll(final Map newEntries)
    {
        checkMutable();

        // Every key and value is checked before super.putAll, so a null anywhere throws
        // NullPointerException and leaves the map unchanged.
        for (final Object key : newEntries.keySet())
        {
            final Charset utf8 = HashUtils.utf8;
            // null checks on key and value
            key.getClass();
            newEntries.get(key).getClass();
        }

        super.putAll(newEntries);
    }

    @Override
    public final Object remove(final Object key)
    {
        checkMutable();
        return super.remove(key);
    }
}
