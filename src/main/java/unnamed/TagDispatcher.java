/*
 * ChildFactory that binds a fixed key to the incoming JsValue inside a fixed Scope2 and returns
 * that scope. Both values come from the constructor and never change.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class TagDispatcher implements ChildFactory {
    @O20OptimizationData
    public transient long padLong;
    @O20OptimizationData
    public transient int padInt;
    @O20OptimizationData
    public transient float padFloat;
    public final String key;
    public final Scope2 session;

    @O20OptimizationData
    public int signInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int signIntFor(int i) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public float signFloat(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final Scope2 create(JsValue jsValue) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        String key = this.key;
        Scope2 session = this.session;
        // Defines into the stored scope itself rather than a new child, so each create call
        // changes and returns the same Scope2 object, and repeated calls all bind the same key.
        session.define(key, jsValue);
        return session;
    }

    public TagDispatcher(Scope2 session, String key) {
        this.session = session;
        this.key = key;
    }
}
