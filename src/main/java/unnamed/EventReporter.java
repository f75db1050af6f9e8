/*
 * Forwards analytics events to the AnalyticsService held by the given registrar. Events with a
 * null group or an invalid name are dropped. The rest are packed with name, timestamp and params
 * into a Bundle and sent with code 3; the group itself is not sent.
 */
package unnamed;

import android.os.Bundle;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EventReporter implements ListenerRegistry.EventListener {
    @O20OptimizationData
    public transient char flag;
    @O20OptimizationData
    public transient long stamp;
    public final ListenerRegistrar2 services;

    public EventReporter(ListenerRegistrar2 services) {
        this.services = services;
    }

    @O20OptimizationData
    public int pairCode(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long defaultStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void onEvent(String group, String name, Bundle params, long timestampInMillis) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (group == null || !TextUtils2.isValid(name)) {
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putLong("timestampInMillis", timestampInMillis);
        bundle.putBundle("params", params);
        // The registrar's callback must be an AnalyticsService, or this cast throws
        // ClassCastException.
        AnalyticsService analyticsService = (AnalyticsService) services.getCallback();
        analyticsService.send(3, bundle);
    }
}
