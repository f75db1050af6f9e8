/*
 * One shared instance, reachable only through INSTANCE because the constructor is private, builds
 * whatever DefaultLists.empty() returns. compareChars and getWeight return 1 and 1.0 for any
 * input, and every method also rewrites the static MillerParty.millerSign.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EmptyResult2 implements ValueProvider4 {

    @O20OptimizationData
    public transient long cachedTime;

    @O20OptimizationData
    public transient char cachedChar;

    public static final EmptyResult2 INSTANCE = new EmptyResult2();


    @O20OptimizationData
    public int compareChars(char a, char b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }


    @O20OptimizationData
    public float getWeight() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @Override

    public final Object build() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // reading the shared list loads the registry class before the value is built
        List entries = ProviderRegistry.ENTRIES;
        // build reads no state of this object, so its result depends only on what
        // DefaultLists.empty() gives.
        return DefaultLists.empty();
    }

    private EmptyResult2() {
    }
}
