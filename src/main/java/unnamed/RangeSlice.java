/*
 * An immutable description of one slice of a ContentRecord: its index, its starting offset and its
 * length. The offset is a long, so it can go beyond the int range, while each slice's length is
 * held in an int.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RangeSlice {

    @O20OptimizationData
    public transient long span;
    @O20OptimizationData
    public transient float fraction;
    @O20OptimizationData
    public transient int delay;
    public final ContentRecord file;
    public final int index;
    public final long offset;
    public final int length;

    /**
     * No checks are made here; a negative offset or length is stored as given.
     */
    public RangeSlice(ContentRecord file, int index, long offset, int length) {
        this.file = file;
        this.index = index;
        this.offset = offset;
        this.length = length;
    }
    
    @O20OptimizationData
    public long getDelay(int position) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    
    @O20OptimizationData
    public float getRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    
    @O20OptimizationData
    public float lerp(float a, float b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
}
