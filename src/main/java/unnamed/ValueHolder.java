package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ValueHolder {
    @O20OptimizationData
    public transient long stamp;

    @O20OptimizationData
    public transient char marker;

    /**
     * Arguments are ignored and the result is always 1; the only effect is the change to
     * MillerParty.millerSign.
     */
    @O20OptimizationData
    public float measureRatio(char marker, char ratio) {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public long getStamp() {
        MillerParty.millerSign = (MillerParty.millerSign >> 3) << 1;
        return 1;
    }
}
