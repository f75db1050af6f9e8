/*
 * An AbstractFunction whose invoke ignores its scope and argument list and returns the function
 * object itself, so every call yields the same value. The constructor hands only the fixed string
 * "silent" to the superclass.
 */
package unnamed;

import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SilentTransport extends AbstractFunction {
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    public SilentTransport(LoggerModule loggerModule, String name) {
        super("silent");
    }

    @O20OptimizationData
    public void touch() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float ratio(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @Override
    public final JsValue invoke(Scope2 scope, List list) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return this;
    }
}
