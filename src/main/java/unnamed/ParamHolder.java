/*
 * Mutable holder bound to one SessionConfig2. Other code reads and writes its public value, stage,
 * zone and kindSeed fields directly, and only the config reference is fixed.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ParamHolder {
    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;
    public final SessionConfig2 sequencer;
    /**
     * Starts as null, and stage, zone and kindSeed start at zero, until other code assigns them.
     */
    public Object value;
    public int stage;
    public int zone;
    public long kindSeed;

    public ParamHolder(SessionConfig2 sequencer) {
        // Rejects a null config at once with NullPointerException, so the final field never holds
        // null.
        if (sequencer != null) {
            this.sequencer = sequencer;
        } else {
            throw new NullPointerException();
        }
    }

    @O20OptimizationData
    public float padRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int padCount(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void padNoop(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
