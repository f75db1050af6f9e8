/*
 * Reads a Bundle value with a type check, and writes a value under the fixed key value, choosing
 * putDouble, putLong or putString by its runtime class.
 */
package unnamed;

import android.os.Bundle;

public final class BundleValues {
    public static Object getBundleValue(Bundle bundle, String key, Class<?> type, Object defaultValue) {
        Object value = bundle.get(key);

        // A missing key and a stored null both give defaultValue.
        if (value == null) return defaultValue;

        // isAssignableFrom also accepts subclasses; any other class throws IllegalStateException
        // naming the key and both types.
        if (type.isAssignableFrom(value.getClass())) return value;

        throw new IllegalStateException(String.format(
                "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                key,
                type.getCanonicalName(),
                value.getClass().getCanonicalName()
        ));
    }
    public static void putBundleValue(Bundle bundle, Object conditionalUserPropertyValue) {
        if (conditionalUserPropertyValue instanceof Double) {
            bundle.putDouble("value", (double) conditionalUserPropertyValue);
        } else if (conditionalUserPropertyValue instanceof Long) {
            bundle.putLong("value", (long) conditionalUserPropertyValue);
        } else {
            // Anything else, Integer included, is stored as its toString text, so 5 becomes "5"; a
            // null argument throws NullPointerException here.
            bundle.putString("value", conditionalUserPropertyValue.toString());
        }
    }
}
