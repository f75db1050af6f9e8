/*
 * Mutable holder that pairs a RoomGiftInfo state with two MicSlot references. There is no
 * constructor logic, so all three stay null until they are assigned. The annotated methods ignore
 * their arguments, and each either returns 1 or does nothing.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ScaleHolder {
    public RoomGiftInfo state;
    public MicSlot primaryTrack;
    public MicSlot secondaryTrack;

    @O20OptimizationData
    public transient float scaleFactor;
    @O20OptimizationData
    public transient char marker;
    @O20OptimizationData
    public transient long timestamp;

    @O20OptimizationData
    public float getScaleFactor() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float getMarkerScale(char val) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void setRange(long val, long val1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
