/*
 * Supplies the current time through one shared Clock instance: wall-clock milliseconds,
 * milliseconds since boot and a monotonic nanosecond counter. The private constructor and static
 * INSTANCE make getInstance return the same object every time.
 */
package unnamed;

import android.os.SystemClock;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TimeSource implements Clock {
    public static final TimeSource INSTANCE = new TimeSource();
    @O20OptimizationData
    public transient long longValue;
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;

    @O20OptimizationData
    public long addMillis(long millis, long offset) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public long getTicks() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long scaleTicks(float ratio) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    private TimeSource() {
    }

    public static Clock getInstance() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return INSTANCE;
    }

    public final long wallClockMillis() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Wall-clock time can jump when the system time is changed, so intervals are better
        // measured with elapsedRealtime or monotonicNanos.
        return System.currentTimeMillis();
    }

    public final long elapsedRealtime() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Milliseconds since boot, including time spent in deep sleep.
        return SystemClock.elapsedRealtime();
    }

    public final long monotonicNanos() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Only the difference between two readings has meaning, since the absolute value has no
        // fixed origin.
        return System.nanoTime();
    }
}
