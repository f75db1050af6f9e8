/*
 * Runs one request on a DataRepository's component context. It prepares the context, runs the
 * scheduler's thread check, makes sure the context is started, passes the request id to la2.i and
 * then hands the request to handleRequest. The repository and request are captured at construction
 * and read only when run executes.
 */
package unnamed;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class SessionRefreshTask
implements Runnable {
    public final ConditionalFilter request;
    public final DataRepository owner;
    @O20OptimizationData
    public transient char scratchChar;
    @O20OptimizationData
    public transient long scratchLong;

    /**
     * Both references are stored without checks, so a null shows up only as a NullPointerException
     * inside run.
     */
    public SessionRefreshTask(DataRepository dataRepository, ConditionalFilter conditionalFilter) {
        this.owner = dataRepository;
        this.request = conditionalFilter;
    }

    @O20OptimizationData
    public long computeLongFromChar(char c) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @Override
    public final void run() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        DataRepository dataRepository = this.owner;
        // The context is fetched twice. prepare runs before the thread check, and the request is
        // handled only after ensureStarted.
        DataRepository.getComponentContext((DataRepository)dataRepository).prepare();
        ComponentContext context = DataRepository.getComponentContext((DataRepository)dataRepository);
        context.getScheduler().checkOnThread();
        context.ensureStarted();
        ConditionalFilter request = this.request;
        la2.i(request.id);
        context.handleRequest(request);
    }

    @O20OptimizationData
    public long computeLongPair(long first, long second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }
}
