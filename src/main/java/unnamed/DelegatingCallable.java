/*
 * Defers a MusicTaskRunner.m0 call until the Callable is run, capturing the runner, an account id
 * and an auth token at construction. call() passes all three unchanged to the static m0 and
 * returns its result, so the work runs on whichever thread or executor invokes call().
 */
package unnamed;

import java.util.concurrent.Callable;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class DelegatingCallable implements Callable {
    @O20OptimizationData
    public transient float spareFloat;
    @O20OptimizationData
    public transient char spareChar;
    @O20OptimizationData
    public transient long spareLong;
    public final String accountId;
    public final String authToken;
    public final MusicTaskRunner repository;

    public DelegatingCallable(MusicTaskRunner musicTaskRunner, String accountId, String authToken) {
        this.repository = musicTaskRunner;
        this.accountId = accountId;
        this.authToken = authToken;
    }

    @O20OptimizationData
    public void shiftSignForFloat(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @O20OptimizationData
    public float fixedFloat(char first, char second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }

    @O20OptimizationData
    public void shiftSign() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final Object call() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The fields are final, so these locals hold exactly the values given to the constructor.
        String accountId = this.accountId;
        String authToken = this.authToken;
        // m0 is static, so the runner goes in as its first argument.
        return MusicTaskRunner.m0(this.repository, accountId, authToken);
    }
}
