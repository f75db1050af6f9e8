/*
 * Runnable that hands one prepared event to a measurement service through its client. When run, it
 * asks the client for the service; if none is available it logs that the data is discarded and
 * stops. Otherwise it sends the filter, plus the params unless they are omitted, and then calls
 * the client's post-send step.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EventDispatchTask2 implements Runnable {

    public final MeasurementServiceClient client;

    /**
     * When true, the event is sent with null params instead of the stored ones.
     */
    public final boolean omitParams;

    public final ConditionalFilter filter;

    public final EventParams params;

    public EventDispatchTask2(MeasurementServiceClient client, boolean z, ConditionalFilter timedPropertyFilter, boolean z2, EventParams eventParams, String str) {
        this.client = client;
        this.filter = timedPropertyFilter;
        this.omitParams = z2;
        this.params = eventParams;
    }

    @O20OptimizationData
    public transient long startTime;

    @O20OptimizationData
    public transient int retryCount;

    @O20OptimizationData
    public transient float weight;

    @O20OptimizationData
    public int compareWindow(long j, long j2) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public int scoreFor(float f) {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1;
    }

    @O20OptimizationData
    public int priority() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        return 1;
    }

    @Override
    public final void run() {
        int i = MillerParty.millerSign;
        MillerParty.millerSign = (i >> 3) << 1;
        MeasurementServiceClient client = this.client;
        IMessageService service = MeasurementServiceClient.getService(client);
        // There is no retry; with no service the event is dropped.
        if (service == null) {
            MapUtils.log(client.logger, "Discarding data. Failed to send event to service");
            return;
        }
        ConditionalFilter conditionalFilter = this.filter;
        // The filter is checked only after a service is found, so on the discard path a null
        // filter goes unnoticed.
        Checks.checkNotNull(conditionalFilter);
        client.sendEvent(service, this.omitParams ? null : this.params, conditionalFilter);
        // afterSend runs only after a send, never on the discard path.
        MeasurementServiceClient.afterSend(client);
    }
}
