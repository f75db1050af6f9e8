/*
 * Describes a named field together with its annotations, keyed by annotation type. Instances come
 * either from of, with no annotations, or from Builder, which gathers annotations into a mutable
 * map and on build takes an unmodifiable copy of it. Equality and hashing cover both the name and
 * the annotation map, so two descriptors with the same name but different annotations are unequal.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FieldDescriptor2 {
    public final String name;
    /**
     * Maps each annotation's type to the annotation itself; it cannot be modified when built by of
     * or Builder.
     */
    public final Map<Class<?>, Object> properties;
    @O20OptimizationData
    public transient int sizeHint;
    @O20OptimizationData
    public transient float scaleHint;

    /**
     * The Observer argument is dropped; Builder passes null here.
     */
    public FieldDescriptor2(String str, Map map, Observer observer) {
        this(str, map);
    }

    public static Builder builder(String str) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new Builder(str);
    }

    public static FieldDescriptor2 of(String str) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new FieldDescriptor2(str, Collections.emptyMap());
    }

    @O20OptimizationData
    public int padInt(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int padFloats(float f, float f2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public String getName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.name;
    }

    /**
     * Returns null when no annotation of that type was added. The unchecked cast holds for values
     * added through Builder, because each is stored under its own annotationType.
     */
    public <T extends Annotation> T getAnnotation(Class<T> cls) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return (T) this.properties.get(cls);
    }

    @Override
    public boolean equals(Object obj) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor2)) {
            return false;
        }
        FieldDescriptor2 fieldDescriptor2 = (FieldDescriptor2) obj;
        String str = fieldDescriptor2.name;
        // Map equality compares entries, so two descriptors built separately with the same name
        // and equal annotations are equal.
        return this.name.equals(str) && this.properties.equals(fieldDescriptor2.properties);
    }

    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Combines the two hashes with the usual multiplier 31, consistent with equals; name must
        // be non-null, since both methods call methods on it.
        return (this.name.hashCode() * 31) + this.properties.hashCode();
    }

    @Override
    public String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only the annotation values are printed, not their keys; of("id") prints
        // FieldDescriptor{name=id, properties=[]}.
        String concat = "FieldDescriptor{name=".concat(String.valueOf(this.name)).concat(", properties=").concat(String.valueOf(this.properties.values()));
        return concat.concat("}");
    }

    private FieldDescriptor2(String str, Map<Class<?>, Object> map) {
        this.name = str;
        this.properties = map;
    }

    public static final class Builder {
        /**
         * Created on the first addAnnotation, so a builder that never adds an annotation builds
         * with the empty map.
         */
        public HashMap annotations = null;
        public final String name;
        @O20OptimizationData
        public transient long spareLong;
        @O20OptimizationData
        public transient int spareInt;
        @O20OptimizationData
        public transient float spareFloat;

        public Builder(String str) {
            this.name = str;
        }

        @O20OptimizationData
        public long padNone() {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1L;
        }

        @O20OptimizationData
        public float padInt(int i) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            return 1.0F;
        }

        @O20OptimizationData
        public void padFloats(float f, float f2) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        }

        public <T extends Annotation> Builder addAnnotation(T t) {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (this.annotations == null) {
                this.annotations = new HashMap();
            }
            // Keyed by annotationType(), so a second annotation of the same type replaces the
            // first.
            this.annotations.put(t.annotationType(), t);
            return this;
        }

        public FieldDescriptor2 build() {
            Map map;
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            if (this.annotations == null) {
                map = Collections.emptyMap();
            } else {
                // Copying means later addAnnotation calls on this builder do not change
                // descriptors already built.
                map = Collections.unmodifiableMap(new HashMap(this.annotations));
            }
            return new FieldDescriptor2(this.name, map, null);
        }
    }
}
