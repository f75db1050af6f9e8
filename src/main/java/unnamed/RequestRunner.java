/*
 * Packages one repository call as a Runnable. The constructor captures a DataRepository, an
 * EventParams request and a ConditionalFilter. run builds a result from the request and listener
 * and passes it straight to the repository's deliver with the same listener. The work happens on
 * whichever thread executes run.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class RequestRunner implements Runnable {

    @O20OptimizationData
    public transient int spareInt;
    @O20OptimizationData
    public transient float spareFloat;
    public final DataRepository repository;
    public final EventParams request;
    public final ConditionalFilter listener;

    public RequestRunner(final DataRepository repository, final EventParams request, final ConditionalFilter listener) {
        this.repository = repository;
        this.request = request;
        this.listener = listener;
    }

    @O20OptimizationData
    public int combine(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    @O20OptimizationData
    public void touch() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // buildResult completes before deliver starts, since its return value is what deliver
        // receives; both calls get the same listener.
        repository.deliver(repository.buildResult(request, listener), listener);
    }
}
