/*
 * Provides a bounded retry helper that alternates between running a call and letting a policy
 * choose the next input.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class Iterations {
    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;

    /**
     * Runs the call, then asks the policy for the next input; repeats while the policy
     * returns an input and retries remain. Returns the last result.
     */
    public static <TInput, TResult, TException extends Throwable> TResult retryLoop(int i, TInput input,
            Retryable<TInput, TResult, TException> retryable, RetryPolicy<TInput, TResult> policy) throws TException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // A bound below 1 runs the call exactly once and never consults the policy.
        if (i < 1) {
            return (TResult) ((RetryableCall) retryable).execute(input);
        }
        Object result;
        // With i = 3 and a policy that always returns an input, the call runs three times as --i
        // drops to 2, 1, then 0, so i bounds the total runs. The policy is still asked after the
        // final run, and an exception from execute ends the loop and propagates.
        do {
            result = ((RetryableCall) retryable).execute(input);
            input = (TInput) ((RetryDecider) policy).nextInput(input, result);
        } while (input != null && --i >= 1);
        return (TResult) result;
    }

    @O20OptimizationData
    public float signFloat(float f, float f1) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void touchSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public void touchSignLong(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
