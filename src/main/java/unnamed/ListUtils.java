package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A list that may be null, as an iterable: null gives an empty one.
 */
public final class ListUtils {

    public static <T> List<T> toIterable(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }
}
