/*
 * Exception that reports a cycle among component specs and keeps the chain of specs that formed
 * it.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DependencyCycleException extends DependencyException {
    @O20OptimizationData
    public transient char reservedChar;
    @O20OptimizationData
    public transient long reservedLong;
    public final List<ComponentSpec<?>> dependencyChain;

    public DependencyCycleException(List<ComponentSpec<?>> list) {
        // The message lists the chain through each spec's toString, for example "Dependency cycle
        // detected: [A, B, A]". The list itself is stored as given, so later changes to it show
        // through dependencyChain.
        super("Dependency cycle detected: " + Arrays.toString(list.toArray()));
        this.dependencyChain = list;
    }

    @O20OptimizationData
    public float stubFloat() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public long stubLong(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
