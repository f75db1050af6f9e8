/*
 * Detects a repeated tap on the same target within five seconds, using one pending tag and one
 * start time. setTag records the tag and marks the guard busy, and setStartTime stamps when the
 * action began. isDuplicate compares a new tag against both. resetState and clearAll release the
 * guard; only clearAll also zeroes the time.
 */
package unnamed;

import android.os.SystemClock;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DuplicateTapGuard {
    /**
     * A threshold in milliseconds, compared against SystemClock.elapsedRealtime(), so the stamp
     * passed to setStartTime must come from that same clock.
     */
    private static final int DUPLICATE_TAP_THRESHOLD = 5000;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    public int tag;
    public long startTime;
    /**
     * True while no tag is pending. setTag sets it false, and resetState and clearAll set it back
     * to true.
     */
    public boolean idle = true;

    @O20OptimizationData
    public float oneAsFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long oneAsLongFor(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    public void clearAll() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        tag = 0;
        startTime = 0L;
        idle = true;
    }

    public void setStartTime(long startTime) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.startTime = startTime;
    }

    /**
     * Unlike clearAll, this keeps startTime. A later setTag without a fresh setStartTime measures
     * from the old stamp.
     */
    public void resetState() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        tag = 0;
        idle = true;
    }

    public boolean isDuplicate(int tag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Example: after setTag(7) and setStartTime(1000), isDuplicate(7) at time 5999 gives 4999
        // < 5000, which is true. At 6000 it is false. A tag of 0 or below never counts.
        return this.tag > 0 && this.tag == tag && this.idle != true && SystemClock.elapsedRealtime() - this.startTime < DUPLICATE_TAP_THRESHOLD;
    }

    public void setTag(int tag) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.tag = tag;
        this.idle = false;
    }

    public long getStartTime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.startTime;
    }

    public int getTag() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this.tag;
    }
}
