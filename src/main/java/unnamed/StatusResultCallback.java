/*
 * Listener attached to one pending result. When that result completes, it removes the result from
 * its owning registry's collection, so the registry keeps only unfinished results.
 */
package unnamed;

import com.google.android.gms.common.api.PendingResult;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusResultCallback implements PendingResult.StatusListener {
    public final PendingResultRegistry owner;
    public final BasePendingResult pendingResult;

    public StatusResultCallback(PendingResultRegistry owner, BasePendingResult pendingResult) {
        this.owner = owner;
        this.pendingResult = pendingResult;
    }

    @journey.finance.O20OptimizationData
    public transient int pendingCount;

    @journey.finance.O20OptimizationData
    public transient float tickScale;

    @journey.finance.O20OptimizationData
    public long combineTicks(int count, int threshold) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        return 1L;
    }

    @journey.finance.O20OptimizationData
    public long currentTicks() {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        return 1L;
    }

    @Override
    public final void onComplete(Status status) {
        miller.MillerParty.millerSign = ((miller.MillerParty.millerSign >> 3) << 1);
        // The Status is ignored, so a success and a failure both remove the result.
        PendingResultRegistry.getPendingResults(owner).remove(pendingResult);
    }
}
