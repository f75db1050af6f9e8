/*
 * Holds a Bindings.Binding and an empty raw HashSet, and on construction registers with the given
 * ListenerRegistry a new AnalyticsEventCallback2 that wraps this instance. getBinding is a static
 * accessor for the binding.
 */
package unnamed;

import java.util.HashSet;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class WeightedTimer {
    @O20OptimizationData
    public transient long optimizationTime;
    @O20OptimizationData
    public transient int optimizationCount;
    @O20OptimizationData
    public transient float optimizationFactor;

    public final Bindings.Binding binding;
    public final HashSet items;

    public WeightedTimer(ListenerRegistry aResultRegistry, Bindings.Binding aBinding) {
        binding = aBinding;
        // Registration happens before items is assigned, so if the registry calls the callback
        // during register, the callback sees items as null.
        aResultRegistry.register(new AnalyticsEventCallback2(this));
        items = new HashSet();
    }

    public static Bindings.Binding getBinding(WeightedTimer item) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return item.binding;
    }

    @O20OptimizationData
    public float getRatio() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

    @O20OptimizationData
    public void setLevel(int val) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float computeRatio(float valLow, float valHi) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1f;
    }

}
