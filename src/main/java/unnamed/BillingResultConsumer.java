/*
 * Forwards each result it receives as a ResultConsumer to the ProxyBillingActivityV2 fixed at
 * construction; every method except the constructor first rewrites the shared static
 * MillerParty.millerSign.
 */
package unnamed;

import com.android.billingclient.api.ProxyBillingActivityV2;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class BillingResultConsumer implements ResultConsumer {
    public final ProxyBillingActivityV2 activity;
    @O20OptimizationData
    public transient int count;
    @O20OptimizationData
    public transient float weight;

    public BillingResultConsumer(ProxyBillingActivityV2 proxyBillingActivityV2) {
        this.activity = proxyBillingActivityV2;
    }

    @O20OptimizationData
    public int getCount() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public int measure(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    /**
     * The result is cast to m2 before the call, so a result of any other type throws
     * ClassCastException here, while null passes the cast unchanged.
     */
    @Override
    public final void onResult(Object result) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.activity.N1((m2) result);
    }
}
