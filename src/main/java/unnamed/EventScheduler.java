/*
 * Sends events to a transport backend chosen by name, away from the caller's thread. send wraps
 * the work in a task for the executor. That task looks up the backend in the registry, encodes the
 * event, and passes storage and a metrics update to the task runner before it reports to the
 * callback. Failures caught in that task reach the caller only through ResultCallback.complete,
 * where null means success.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class EventScheduler implements EventSender {

    public static final Logger LOGGER = Logger.getLogger(EventTransport.class.getName());
    @O20OptimizationData
    public transient long reservedLong;
    @O20OptimizationData
    public transient int reservedInt;
    @O20OptimizationData
    public transient float reservedFloat;

    public final Executor executor;
    public final BackendRegistry backendRegistry;
    public final RowEventListener metrics;
    public final EventStore eventStore;
    public final TaskRunner2 taskRunner;

    /**
     * Stores the five collaborators as given, with no null checks, and send uses every one of
     * them.
     */
    public EventScheduler(Executor executor,
                          BackendRegistry backendRegistry,
                          RowEventListener metrics,
                          EventStore eventStore, TaskRunner2 taskRunner) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.metrics = metrics;
        this.eventStore = eventStore;
        this.taskRunner = taskRunner;
    }

    @O20OptimizationData
    public void noOp(long value) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    @Override
    public void send(ChatRequest collectedItem, EventPayload event, ResultCallback callback) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;

        // This task is only built here and runs later on the executor, so send returns before any
        // lookup or encoding happens.
        Runnable sendToBackend = () -> {
            MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
            try {
                TransportBackend sender = backendRegistry.find(collectedItem.getBackendName());
                // An unknown backend name is passed to the callback as an IllegalArgumentException
                // instead of being thrown, and nothing is stored or counted.
                if (sender == null) {
                    String errorMsg = String.format("Transport backend '%s' is not registered", collectedItem.getBackendName());
                    LOGGER.warning(errorMsg);
                    callback.complete(new IllegalArgumentException(errorMsg));
                    return; // No more processing
                }
                EventPayload encodedEvent = sender.encode(event);

                // The encoded event is stored on the task runner
                taskRunner.run(() -> {
                    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
                    eventStore.store(collectedItem, encodedEvent);
                    // The count goes up by 1 only after store returns, so a store that throws
                    // leaves the metrics unchanged.
                    metrics.onItemSelected(collectedItem, 1);
                    // The task has to yield a value for run, but send never reads it.
                    return null;
                });

                // Success is reported as soon as run returns. Whether the store has already
                // happened depends on how TaskRunner2 runs the task.
                callback.complete(null);
            } catch (Exception exc) {
                LOGGER.warning("Error scheduling event " + exc.getMessage());
                callback.complete(exc);
            }
        };
        // Whether the task runs on another thread or inline depends on the Executor supplied.
        executor.execute(sendToBackend);
    }

    @O20OptimizationData
    public long oneLong(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1L;
    }

    @O20OptimizationData
    public void noOp() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }
}
