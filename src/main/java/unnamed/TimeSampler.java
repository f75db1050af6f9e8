/*
 * Supplies the current wall-clock time in milliseconds since the Unix epoch through the Sampler
 * interface.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TimeSampler implements Sampler {

    @O20OptimizationData
    public transient float reservedFloat;
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;

    @O20OptimizationData
    public int oneInt(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long oneLong(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long oneLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    /**
     * System.currentTimeMillis follows the system clock, so readings can jump back or forward when
     * the clock is adjusted, and two readings do not give a reliable elapsed time.
     */
    public long currentTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return System.currentTimeMillis();
    }
}
