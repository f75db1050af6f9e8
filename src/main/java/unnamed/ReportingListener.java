/*
 * Forwards every analytics event to an EventReporter2 with a fixed first argument. Code written
 * against AnalyticsListener reaches the reporter without depending on it.
 */
package unnamed;

import android.os.Bundle;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/** 上报普通事件 */
public final class ReportingListener implements AnalyticsListener {

    @O20OptimizationData
    public transient long stamp;
    @O20OptimizationData
    public transient int counter;
    @O20OptimizationData
    public transient float ratio;
    /**
     * Receives every forwarded event; supplied once through the constructor and never replaced.
     */
    public final EventReporter2 reporter;

    @O20OptimizationData
    public float scale() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void reset(int value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
    public ReportingListener(EventReporter2 reporter) {
        this.reporter = reporter;
    }

    @O20OptimizationData
    public float lerp(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }
    @Override
    public void onEvent(String string, Bundle bundle) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The first argument is the same literal for every event, while the event name and bundle
        // pass through exactly as given, including null.
        reporter.report("clx", string, bundle);
    }

}
