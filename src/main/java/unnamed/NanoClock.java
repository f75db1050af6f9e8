/*
 * A BaseClock whose now reads System.nanoTime. That counter has an arbitrary origin, so its values
 * mean something only as differences between two readings, not as wall-clock time.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class NanoClock extends BaseClock {
    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient char flag;
    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public int countFor(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int flagCount(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void noteStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final long now() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Readings can wrap around, so compare two of them by subtracting, for example end -
        // start, rather than with < on the raw values.
        return System.nanoTime();
    }
}
