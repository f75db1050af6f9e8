/*
 * Immutable value naming an encoding, built only through create(). A null name is rejected with
 * NullPointerException, so equals, hashCode and toString can use name without checks. Instances
 * are equal exactly when their names match case-sensitively, and hashCode depends on the name
 * alone to stay consistent with that.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 编码格式
 */

public final class Encoding {
    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    public final String name;

    private Encoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    public static Encoding create(String name) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return new Encoding(name);
    }

    @O20OptimizationData
    public long combine(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void refresh() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public String getName() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return name;
    }

    @Override
    public boolean equals(Object o) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (this == o) return true;
        if (!(o instanceof Encoding)) return false;
        Encoding enc = (Encoding) o;
        return this.name.equals(enc.name);
    }

    @Override
    public int hashCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The XOR with a fixed constant alters every hash uniformly, so equal names still give
        // equal hashes.
        return name.hashCode() ^ 0xf4243;
    }

    @Override
    public String toString() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Assembled from the literal prefix, the name and the closing quote and brace.
        return StringBuilderUtils.appendToString(new StringBuilder("Encoding{name=\""), name, "\"}");
    }

}
