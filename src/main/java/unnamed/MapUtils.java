package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Builders for request parameter maps.
 */
public final class MapUtils {

    private MapUtils() {
    }

    /** A new map holding one entry, usually the "action" of a request. */
    public static HashMap<String, Object> of(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static HashMap<String, Object> mapOf(String key, Object value) {
        return of(key, value);
    }

    public static HashMap<String, Object> newMap(String key, Object value) {
        return of(key, value);
    }

    public static HashMap<String, Object> newHashMap(String key, Object value) {
        return of(key, value);
    }

    public static HashMap<String, Object> hashMapOf(String key, Object value) {
        return of(key, value);
    }

    /** Puts value1 under key1 and value2 under key2. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void putTwo(Object value1, Map map, String key1, Object value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    @SuppressWarnings("rawtypes")
    public static void putInts(Object value1, Map map, String key1, Object value2, String key2) {
        putTwo(value1, map, key1, value2, key2);
    }

    @SuppressWarnings("rawtypes")
    public static void putIntPair(Object value1, Map map, String key1, Object value2, String key2) {
        putTwo(value1, map, key1, value2, key2);
    }

    @SuppressWarnings("rawtypes")
    public static void putPair(Object value1, Map map, String key1, Object value2, String key2) {
        putTwo(value1, map, key1, value2, key2);
    }

    @SuppressWarnings("rawtypes")
    public static void put(Object value1, Map map, String key1, Object value2, String key2) {
        putTwo(value1, map, key1, value2, key2);
    }

    public static Object valueOrDefault(Object value, Object defaultValue) {
        return value != null ? value : defaultValue;
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static String joinParts(String a, String b, String c) {
        return a + b + c;
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** a * b / c + d, the growth rule of the array lists: growCapacity(size, 3, 2, 1). */
    public static int growCapacity(int a, int b, int c, int d) {
        return a * b / c + d;
    }

    public static int newCapacity(int a, int b, int c, int d) {
        return growCapacity(a, b, c, d);
    }

    public static int mulDivAdd(int a, int b, int c, int d) {
        return growCapacity(a, b, c, d);
    }

    /** (a - b) * c + d: the value at fraction c of the way from d, over a span a - b. */
    public static float interpolate(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

        public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }

    /** (a - b) * c + d: the gradient's start point, d plus c scaled by what is left of a after b. */
    public static float scaledDifference(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
