package unnamed;

import java.util.List;

/**
 * Checks that an index names an element of a list; the message names the kind of item asked for.
 */
public final class ListValidator {
    private ListValidator() {
    }

    public static void validate(String kind, int index, List<?> list) {
        if (index < 0 || index >= list.size()) {
            throw new IndexOutOfBoundsException(kind + " index " + index + " out of " + list.size());
        }
    }
}
