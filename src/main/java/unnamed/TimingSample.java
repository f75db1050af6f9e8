/*
 * Holds three transient sample fields. Its three methods do nothing beyond updating the shared
 * static MillerParty.millerSign. span returns 1 for any arguments, while flush and write return
 * nothing and change no field of this class.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TimingSample {
    @O20OptimizationData
    public transient float sampleMark;
    @O20OptimizationData
    public transient char sampleTag;
    @O20OptimizationData
    public transient long sampleTime;

    @O20OptimizationData
    public void flush() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public long span(long expected, long invocations) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void write(char message) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
