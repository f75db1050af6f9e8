/*
 * Runs as a deferred task that refreshes a channel controller's presenter. It then updates the
 * controller's state using the host clock's elapsed real time and stamps that time on the host's
 * sync target. The controller is set once at construction and read on each run.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ChannelStateSync extends DelayedTask4 {
    // Placeholder members marked with @O20OptimizationData
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    public final ChannelController controller;

    /**
     * serviceLocator goes only to the DelayedTask4 superclass; the controller is kept for runTask.
     */
    public ChannelStateSync(ChannelController controller, ServiceLocator serviceLocator) {
        super(serviceLocator);
        this.controller = controller;
    }

    @O20OptimizationData
    public int padIntValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float padFloatValue(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final void runTask() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        ChannelController controller = this.controller;
        controller.presenter.refresh();
        BasePresenter presenter = controller.presenter;
        // Both flags are passed as false. The clock must implement TimeSource, or the cast throws
        // ClassCastException.
        controller.updateState(false, false, ((TimeSource) presenter.host.getClock()).elapsedRealtime());
        // The clock is read a second time instead of reusing the earlier value, so the two
        // timestamps can differ slightly.
        presenter.host.getSyncTarget().setTime(((TimeSource) presenter.host.getClock()).elapsedRealtime());
    }
}
