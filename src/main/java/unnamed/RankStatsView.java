/*
 * A presenter built on an AppContext whose onExecute forwards to that context's delegate's
 * execute(). The spare fields and methods hold or return fixed values and take no part in this.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public class RankStatsView extends BasePresenter {
    @O20OptimizationData
    public transient float spareScale;
    @O20OptimizationData
    public transient char spareFlag;
    @O20OptimizationData
    public transient long spareStamp;

    public RankStatsView(AppContext appContext) {
        super(appContext);
        // The base constructor has already received appContext, so a null argument is rejected
        // only after super has run.
        Preconditions.checkNotNull(appContext);
    }

    @O20OptimizationData
    public float spareScale(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public float spareBlend(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public int spareCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override // unnamed.BasePresenter
    public final void onExecute() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        context.getDelegate().execute();
    }
}
