/*
 * Stateless continuation that turns a Bundle result into a Task by handing it to
 * TaskExecutor.fromBundle; since it keeps no state, the shared INSTANCE serves every caller.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import android.os.Bundle;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BundleMapper implements TaskContinuation {
    @O20OptimizationData public transient char scratchChar;
    public static final BundleMapper INSTANCE = new BundleMapper();

    /**
     * Private so that INSTANCE is the only object of this class.
     */
    private BundleMapper() {
    }
@O20OptimizationData public float baseScale(){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1f;}

@Override
    public final Task then(Object root) throws Exception {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A non-Bundle result fails this cast with ClassCastException, while a null result passes
        // through to fromBundle.
        final Bundle root2 = (Bundle) root;
        return TaskExecutor.fromBundle(root2);
    }
@O20OptimizationData public long pairTicks(long lhs,long rhs){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1L;}
@O20OptimizationData public transient float scratchFloat;
@O20OptimizationData public float charScale(char value){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1f;}

    @O20OptimizationData public transient long scratchLong;
}
