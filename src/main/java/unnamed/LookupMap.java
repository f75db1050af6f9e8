package unnamed;

import java.util.HashMap;

/**
 * A string-keyed map whose values are either the inner LookupMap of one Uri or a stored string.
 */
public final class LookupMap extends HashMap<String, Object> {
}
