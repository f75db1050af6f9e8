/*
 * A script function that reports a version as the number 0.0 on every call, whatever scope or
 * arguments it gets.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class VersionFunction extends AbstractFunction {

    @O20OptimizationData
    public transient long cachedTime;

    @O20OptimizationData
    public transient char cachedChar;

    public VersionFunction(ScriptRuntime runtime, String name) {
        // The constructor passes AbstractFunction the fixed text getVersion rather than the name
        // argument.
        super("getVersion");
    }

    @O20OptimizationData
    public float measureRange(long a, long b) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @O20OptimizationData
    public float measureChar(char me) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0f;
    }

    @Override
    public final JsValue evaluate(Scope2 context2, List arguments) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A new NumberValue is created on each call.
        return new NumberValue(0.0);
    }
}
