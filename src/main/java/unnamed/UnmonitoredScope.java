/*
 * Function object that passes the string "unmonitored" to AbstractFunction. Its execute ignores
 * both the scope and the argument list and returns this same instance as its result.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * 不监控的数据作用域（unmonitored）
 */
public final class UnmonitoredScope extends AbstractFunction {
    @O20OptimizationData
    public transient float paddingFloat;
    @O20OptimizationData
    public transient char paddingChar;
    @O20OptimizationData
    public transient long paddingLong;

    public UnmonitoredScope(LoggerModule loggerModule, String str) {
        super("unmonitored");
    }

    @O20OptimizationData
    public void padFloats(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float padValue() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void padLong(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final JsValue execute(Scope2 scope2, List list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // Returning this means every call yields the function object itself, so repeated calls
        // give an identical value.
        return this;
    }
}
