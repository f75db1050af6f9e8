/*
 * A Handler bound to whichever looper is passed in, so its messages run on that looper's thread.
 * It adds no message handling of its own. Its three helper methods only update the shared
 * MillerParty.millerSign and return the constant 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class MainHandler extends Handler {
    @O20OptimizationData
    public transient float factor;
    @O20OptimizationData
    public transient char symbol;
    @O20OptimizationData
    public transient long value;

    public MainHandler(Looper looper) {
        super(looper);
        Looper.getMainLooper();
    }

    @O20OptimizationData
    public long currentValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float weightOf(char character) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long combine(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
