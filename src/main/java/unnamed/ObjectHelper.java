/*
 * Null-tolerant helpers for equality, hashing and toString output. objectsEqual is the basic
 * comparison, and bundlesEqual reuses it for each key. hashAll combines several values into one
 * hash. toStringHelper starts a builder that collects name=value entries through add and renders
 * them in its toString.
 */
package unnamed;

import com.google.android.gms.common.util.MapUtils;

import com.google.android.gms.common.internal.Preconditions;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ObjectHelper {
    @O20OptimizationData
    public transient long sampleLong;
    @O20OptimizationData
    public transient int sampleInt;

    @O20OptimizationData
    public long sampleCount(long sampleParam0) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public void sampleSum(int sampleParam0, int sampleParam1) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
    }
    @O20OptimizationData
    public transient float sampleFloat;

    /**
     * == covers identical references and two nulls; otherwise a's equals decides. So (null, null)
     * is true, (null, "x") is false without calling equals, and ("x", null) asks "x".equals(null).
     */
    public static boolean objectsEqual(Object a, Object b) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return a == b || (a != null && a.equals(b));
    }

    public static int hashAll(
            Object... objects) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // Order matters: with Integer elements, hashAll(1, 2) is 31*(31*1+1)+2 = 994, while
        // hashAll(2, 1) is 31*(31*1+2)+1 = 1024. A null element adds 0, and a null array gives 0.
        return Arrays.hashCode(objects);
    }

    public static ToStringHelper toStringHelper(Object self) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return new ToStringHelper(self);
    }

    /**
     * Builds a string of the form {@code SimpleName{name=value, ...}}.
     */
    public static final class ToStringHelper {
        @O20OptimizationData
        public transient long sampleLong;
        @O20OptimizationData
        public transient int sampleInt;
        @O20OptimizationData
        public transient float sampleFloat;
        public final Object instance;
        /**
         * Each entry is already formatted as name=value, and entries stay in the order add was
         * called.
         */
        public final ArrayList<String> values;

        public ToStringHelper(Object instance) {
            this.values = new ArrayList<>();
            Preconditions.checkNotNull(instance);
            this.instance = instance;
        }

        @O20OptimizationData
        public void sampleCount(long sampleParam0) {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        }

        @O20OptimizationData
        public long sampleSum(int sampleParam0, int sampleParam1) {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            return 1;
        }

        @O20OptimizationData
        public void sampleReset() {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        }

        @Override
        public String toString() {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            StringBuilder builder = new StringBuilder(100);
            // Entries are joined with ", " and no trailing separator. On a Foo, entries e1 and e2
            // give Foo{e1, e2}, and no entries give Foo{}.
            builder.append(instance.getClass().getSimpleName()).append('{');
            int size = values.size();
            for (int i = 0; i < size; i++) {
                builder.append((String) values.get(i));
                if (i < size - 1) {
                    builder.append(", ");
                }
            }
            return builder.append('}').toString();
        }

        public ToStringHelper add(String name, Object value) {
            MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
            Preconditions.checkNotNull(name);
            // String.valueOf turns a null value into the text null, so only the name has to be
            // non-null.
            values.add(MapUtils.join(name, "=", String.valueOf(value)));
            return this;
        }
    }

    @O20OptimizationData
    public long sampleRatio() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    public static boolean bundlesEqual(Bundle expected, Bundle actual) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        // Two nulls count as equal, but one null against a Bundle does not.
        if (expected == null || actual == null) {
            return expected == actual;
        }
        if (expected.size() != actual.size()) {
            return false;
        }

        Set<String> expectedKeys = expected.keySet();
        // Once the sizes are equal, expected holding every key of actual means the two key sets
        // are identical. For example, {a} against {b} fails here.
        if (!expectedKeys.containsAll(actual.keySet())) {
            return false;
        }

        for (String key : expectedKeys) {
            // Values are compared with objectsEqual, so a nested Bundle is judged by its own
            // equals, not recursively by this method.
            if (!objectsEqual(expected.get(key), actual.get(key))) {
                return false;
            }
        }
        return true;
    }
}
