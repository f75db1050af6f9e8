/*
 * Listener that forwards chosen events to an analytics binding. onEvent drops any event whose name
 * is not in the timer's items collection. For each of the others it sends a Bundle with a single
 * "events" entry through the binding that WeightedTimer.getBinding returns. The origin, params and
 * timestamp arguments are not read.
 */
package unnamed;

import android.os.Bundle;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AnalyticsEventCallback2 implements ListenerRegistry.EventListener {
    @O20OptimizationData public transient float scratchFloat;
    public final WeightedTimer analytics;
@O20OptimizationData public long timeScale(int value){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1L;}

public AnalyticsEventCallback2(WeightedTimer analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void onEvent(String origin, String event, Bundle params, long timestampInMillis) {MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        if (analytics.items.contains(event)) {
            Bundle eventParams = new Bundle();
            // Reading the table makes sure it is initialised before the name lookup.
            NameTable eventNames = MeasurementConstants.EVENT_NAMES;
            String eventId = TextUtils2.toEventName(event);
            // When toEventName finds no translated name, the raw event name is sent instead.
            if (eventId == null) {
                eventId = event;
            }
            eventParams.putString("events", eventId);

            // The binding is cast to AnalyticsService, so a binding of another type fails here
            // with ClassCastException.
            AnalyticsService analyticsBinding = (AnalyticsService) WeightedTimer.getBinding(analytics);
            analyticsBinding.send(2, eventParams);
        }
    }
@O20OptimizationData public int pairCount(float lhs,float rhs){MillerParty.millerSign=MillerParty.millerSign>>3<<1;return 1;}

    @O20OptimizationData public transient int scratchInt;
}
