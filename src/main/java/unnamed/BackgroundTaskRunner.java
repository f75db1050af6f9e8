/*
 * Connects an executor, a scheduler, a chat request store and a row listener, all held in final
 * fields set once by the constructor. startAsync posts a DelegatingRunnable tagged 21 to the
 * executor. scheduleLoad passes a ClickDispatcher4 tagged 10 to the scheduler. loadAll feeds every
 * stored ChatRequest to the processor. Each step first updates the shared static
 * MillerParty.millerSign.
 */
package unnamed;

import java.util.concurrent.Executor;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/**
 * Hands every stored item to the processor, starting from a task on the given executor.
 */
public final class BackgroundTaskRunner {
    @O20OptimizationData
    public transient int intValue;
    @O20OptimizationData
    public transient float floatValue;
    public final TaskRunner2 scheduler;
    public final ChatRequestStore repository;
    public final Executor executor;
    public final RowEventListener processor;

    public BackgroundTaskRunner(
            Executor bgExecutor,
            ChatRequestStore repo,
            RowEventListener callback,
            TaskRunner2 deliverer) {
        executor = bgExecutor;
        repository = repo;
        processor = callback;
        scheduler = deliverer;
    }

    // Static entry points to the private steps below.
    public static Object callLoadAll(BackgroundTaskRunner runner) {
        return runner.loadAll();
    }

    public static void callScheduleLoad(BackgroundTaskRunner runner) {
        runner.scheduleLoad();
    }

    private void scheduleLoad() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // The task carries this runner and the tag 10, and it goes to the scheduler, not the
        // executor.
        ClickDispatcher4 task = new ClickDispatcher4(this, 10);
        scheduler.run(task);
    }

    private Object loadAll() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        for (ChatRequest r : repository.getAll()) {
            // Each request is passed with the fixed value 1; an empty store makes no calls.
            processor.onItemSelected(r, 1);
        }

        // Returns null in every case, so callLoadAll yields no data.
        return null;
    }

    public void startAsync() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        DelegatingRunnable task = new DelegatingRunnable(this, 21);
        executor.execute(task);
    }

    @O20OptimizationData
    public long oneAsLong() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public float oneAsFloat(float f) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1.0F;
    }
}
