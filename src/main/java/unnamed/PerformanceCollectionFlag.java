/*
 * Singleton describing a Boolean setting whose description is the key
 * firebase_performance_collection_deactivated and whose default is false. getInstance creates the
 * one instance lazily and returns that same instance on later calls.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class PerformanceCollectionFlag extends AbstractNamedItem<Boolean> {
    public static PerformanceCollectionFlag instance;
    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    private PerformanceCollectionFlag() {}

    /**
     * Synchronized so that two threads calling at once cannot both see null and build separate
     * instances.
     */
    public static synchronized PerformanceCollectionFlag getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (instance == null) {
            instance = new PerformanceCollectionFlag();
        }
        return instance;
    }

    @O20OptimizationData
    public float padRatio(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float padScale(char c, char c1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int padCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public Boolean getDefaultValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Boolean.valueOf(false) returns the shared Boolean.FALSE, so no new object is made per
        // call.
        return Boolean.valueOf(false);
    }

    @Override
    public String getDescription() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The same literal is returned on each call; changing it changes the description every
        // caller sees.
        return "firebase_performance_collection_deactivated";
    }
}
