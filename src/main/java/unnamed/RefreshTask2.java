/*
 * A Runnable that defers one refresh call. It keeps a RefreshHost and a boolean, both fixed at
 * construction. On run it passes the host to RefreshHost.resolve and calls refresh with that
 * boolean on the result. Running it again repeats the same call, and run also shifts the shared
 * MillerParty.millerSign as the other methods do.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RefreshTask2 implements Runnable {
    @O20OptimizationData
    public transient float padFloat;
    @O20OptimizationData
    public transient char padChar;
    @O20OptimizationData
    public transient long padLong;
    public final RefreshHost host;
    public final boolean flag;

    public RefreshTask2(RefreshHost host, boolean flag) {
        this.host = host;
        this.flag = flag;
    }

    @O20OptimizationData
    public int padIndex(float first, float second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public long padStamp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void padTouch(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        RefreshHost.resolve(this.host).refresh(this.flag);
    }
}
