/*
 * Carries one analytics event captured at construction and, on run, hands it to the service
 * obtained from an ActivityEventDispatcher. The timestamp is optional and falls back to the
 * creationTimeMillis inherited from AbstractAdTask.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class LogEventTask extends AbstractAdTask {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final ActivityEventDispatcher service;
    /**
     * Boxed so that null can mean no explicit time was given.
     */
    public final Long timestampMillis;
    public final String origin;
    public final String eventName;
    public final Bundle params;
    public final boolean realtime;
    public final boolean immediate;

    public LogEventTask(ActivityEventDispatcher service, Long timestampMillis, String origin, String eventName, Bundle params, boolean realtime, boolean immediate) {
        super(service, true);
        this.service = service;
        this.timestampMillis = timestampMillis;
        this.origin = origin;
        this.eventName = eventName;
        this.params = params;
        this.realtime = realtime;
        this.immediate = immediate;
    }

    @O20OptimizationData
    public void spareAcceptFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float spareFloatValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void spareAcceptLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Gets the service through serviceOf, passes it through ObjectChecks.checkNotNull, then calls
     * logEvent with origin, name, params, the two flags and the chosen time. Example: a null
     * timestampMillis with creationTimeMillis 5000 logs the event at 5000. A RemoteException from
     * the call reaches the caller of run.
     */
    @Override
    public final void run() throws RemoteException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        long timestamp = this.timestampMillis == null ? creationTimeMillis : this.timestampMillis;
        ObjectChecks.checkNotNull(ActivityEventDispatcher.serviceOf(this.service)).logEvent(this.origin, this.eventName, this.params, this.realtime, this.immediate, timestamp);
    }
}
