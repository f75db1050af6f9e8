/*
 * A Runnable that sets the default data-collection flag on the owner's service to the value fixed
 * at construction. It logs when that default was already set, and when the effective state looks
 * inconsistent. It then asks the controller to refresh its collection state. The effective and
 * default states are read before the write so they can be compared afterwards.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DataCollectionTask implements Runnable {
    public final CollectionController owner;
    public final boolean enabled;

    @O20OptimizationData
    public transient long seq;
    @O20OptimizationData
    public transient float ratio;
    @O20OptimizationData
    public transient char flag;

    public DataCollectionTask(CollectionController paramController, boolean paramBoolean) {
        this.owner = paramController;
        this.enabled = paramBoolean;
    }

    @O20OptimizationData
    public long computeTotal(float paramFloat) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void setFlags(char paramChar1, char paramChar2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public int getCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        CollectionController localController = this.owner;
        // Captured before the update so the effective state after it can be compared with the
        // state before.
        boolean bool1 = localController.service.isDataCollectionEnabled();
        boolean bool2 = localController.service.isDefaultDataCollectionEnabled();
        localController.service.setDefaultDataCollectionEnabled(this.enabled);
        // bool2 is the default before the write, so equality means the call changed nothing; this
        // is only logged at debug level.
        if (bool2 == this.enabled) {
            localController.service.getLogger().debug().logValue("Default data collection state already set to", Boolean.valueOf(this.enabled));
        }
        // Warns when the effective state did not change, or when it now differs from the default
        // just set.
        if ((localController.service.isDataCollectionEnabled() == bool1) || (localController.service.isDataCollectionEnabled() != localController.service.isDefaultDataCollectionEnabled())) {
            localController.service.getLogger().warning().logValues("Default data collection is different than actual status", Boolean.valueOf(this.enabled), Boolean.valueOf(bool1));
        }
        CollectionController.refreshCollectionState(localController);
    }
}
