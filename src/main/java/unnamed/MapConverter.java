/*
 * Declares five operations for looking up entries, hashing keys with values, and viewing,
 * combining or converting map objects.
 */
package unnamed;

import java.util.Map;

public interface MapConverter {
    MapEntries.Entry<?, ?> entryFor(Object key);

    int hashKey(int number, Object key, Object value);

    Map<?, ?> asMap(Object map);

    Object combine(Object first, Object second);

    Object convertMap(Object map);
}
