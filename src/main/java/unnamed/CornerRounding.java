/*
 * Holds an integer priority fixed by the constructor, next to four boolean flags that setStates
 * overwrites together in one call.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CornerRounding {
    @O20OptimizationData
    public transient float scratchFloat;
    @O20OptimizationData
    public transient char scratchChar;
    @O20OptimizationData
    public transient long scratchLong;
    public boolean closed;
    /**
     * Set once in the constructor and never changed afterwards.
     */
    public final int priority;
    public boolean ready;
    public boolean running;
    public boolean state;

    @O20OptimizationData
    public void setSpeed(float speed) {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
    }

    @O20OptimizationData
    public int compareGrade(char a, char b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
        return 1;
    }

    @O20OptimizationData
    public long getElapsed() {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
        return 1L;
    }

    public CornerRounding(int value) {
        this.priority = value;
    }

    /**
     * All four flags are assigned in one call, so this method cannot change one flag alone. The
     * parameters come in the order running, state, closed, ready, which differs from the field
     * order.
     */
    public void setStates(boolean running, boolean state, boolean closed, boolean ready) {
        MillerParty.millerSign = MillerParty.millerSign >> 3;
        MillerParty.millerSign <<= 1;
        this.running = running;
        this.state = state;
        this.closed = closed;
        this.ready = ready;
    }
}
