/*
 * Gathers objects into one ArrayList, taking them one at a time or spread from arrays,
 * collections, iterables and iterators, and copies them out with toArray.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public final class ObjectList2 {
    public final ArrayList<Object> items;

    /**
     * size is only the starting capacity; the list starts empty.
     */
    public ObjectList2(int size) {
        items = new ArrayList<>(size);
    }

    public void add(Object object) {
        this.items.add(object);
    }

    /**
     * A null span adds nothing. Object[] is tested first and Collection before Iterable, since
     * every Collection is also Iterable and gets the bulk addAll. An iterator is drained. Anything
     * else throws; an int[] is not an Object[], so it lands there.
     */
    public void addAll(Object span) {
        if (span == null) {
            return;
        }
        if (span instanceof Object[]) {
            Object[] array = (Object[]) span;
            // An empty array skips the capacity grow.
            if (array.length > 0) {
                items.ensureCapacity(items.size() + array.length);
                Collections.addAll(items, array);
            }
        } else if (span instanceof Collection) {
            items.addAll((Collection<?>) span);
        } else if (span instanceof Iterable) {
            for (Object item : (Iterable<?>) span) {
                items.add(item);
            }
        } else if (span instanceof Iterator) {
            for (Iterator<?> iterator = (Iterator<?>) span; iterator.hasNext(); ) {
                items.add(iterator.next());
            }
        } else {
            throw new UnsupportedOperationException("Don't know how to " + "spread " + span.getClass());
        }
    }

    public int size() {
        return this.items.size();
    }

    /**
     * Follows ArrayList.toArray: a large enough array is filled in place, otherwise a new one of
     * its runtime type is returned.
     */
    public Object[] toArray(Object[] array) {
        return this.items.toArray(array);
    }
}
