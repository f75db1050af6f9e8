/*
 * Builds a child scope for each value. create asks the scope given at construction for a new
 * child, then defines the stored name as a constant in that child, bound to the given JsValue.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RequestFactory implements ChildFactory {
    @O20OptimizationData
    public transient int count;
    @O20OptimizationData
    public transient float ratio;
    public final Scope2 client;
    public final String name;

    public RequestFactory(Scope2 scope, String name) {
        this.client = scope;
        this.name = name;
    }

    @O20OptimizationData
    public int getCode() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void noteRatio(float value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override // unnamed.ChildFactory
    public final Scope2 create(JsValue jsValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A fresh child on every call, so each value gets its own binding even though the name is
        // always the same.
        Scope2 child = this.client.createChild();
        child.defineConstant(this.name, jsValue);
        return child;
    }
}
