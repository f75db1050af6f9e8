/*
 * Adapts the Firebase analytics connector's component factory to the ResultMapper interface, so a
 * DependencyProvider can be turned into the registrar's component through one shared instance.
 */
package unnamed;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class AnalyticsComponentFactory implements ResultMapper {
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;

    /**
     * The only instance; the private constructor keeps callers from creating others.
     */
    public static final AnalyticsComponentFactory INSTANCE = new AnalyticsComponentFactory();

    @O20OptimizationData
    public int padNone() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int padLong(long j) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @Override // unnamed.ResultMapper
    public final Object map(DependencyProvider dependencyProvider) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Passes the provider through unchanged to the registrar's lambda, and the component it
        // builds is returned as a plain Object.
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(dependencyProvider);
    }

    private AnalyticsComponentFactory() {
    }
}
