/*
 * Runnable that applies one user-property change through a MeasurementClient, using values fixed
 * at construction. When it runs, it fetches the client's service. With no service, it logs the
 * failure and drops the change. Otherwise it sends the property with either the value or null,
 * then marks the client active.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class UserPropertyTask implements Runnable
{
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float weight;
    @O20OptimizationData
    public transient long stamp;
    public final ConditionalPropertyParcel value;
    public final ConditionalFilter property;
    /**
     * When true, null is sent in place of value, so value is ignored.
     */
    public final boolean clearValue;
    public final MeasurementClient manager;
    
    @O20OptimizationData
    public long offset(long n, final long n2) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
    
    public UserPropertyTask(final MeasurementClient manager, final ConditionalFilter property, final boolean clearValue, final ConditionalPropertyParcel value) {
        this.manager = manager;
        this.property = property;
        this.clearValue = clearValue;
        this.value = value;
    }
    
    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        final MeasurementClient manager = this.manager;
        // The service is looked up on each run rather than stored, so the task uses whatever
        // service the client holds when it actually executes.
        final IMessageService service = MeasurementClient.getService(manager);
        if (service == null) {
            LogUtils.logError(manager.logger, "Discarding data. Failed to set user property");
            return;
        }
        final ConditionalFilter property = this.property;
        // The property must be non-null. This is checked only after a service is found.
        NullChecks.checkNotNull(property);
        // For example, clearValue true gives setUserProperty(service, null, property).
        manager.setUserProperty(service, this.clearValue ? null : this.value, property);
        // Reached only on the success path. A discarded change does not mark the client active.
        MeasurementClient.markActive(manager);
    }
    
    @O20OptimizationData
    public long elapsed() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
    
    @O20OptimizationData
    public float scale(final float n) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }
}
