/*
 * Supplies a CertificateCheckResult whose error message is not fixed at construction but is
 * computed from a Callable each time getErrorMessage is called. The superclass is always built
 * with the same arguments: false, 1, 5 and three nulls.
 */
package unnamed;

import java.util.concurrent.Callable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class CallableResultTask extends CertificateCheckResult {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final Callable callable;

    public CallableResultTask(Callable callable, CreationToken token) {
        super(false, 1, 5, null, null, null);
        this.callable = callable;
    }

    @O20OptimizationData
    public int intConstant() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int intConstantForChar(char value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long longConstantForLongs(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final String getErrorMessage() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The callable runs again on every call, so its text is never cached, and a null result is
        // returned as null. A non-String result raises a ClassCastException inside the try, so it
        // surfaces wrapped in a RuntimeException like any checked exception, which this override
        // cannot declare.
        try {
            return (String) callable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
