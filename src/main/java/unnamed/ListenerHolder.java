/*
 * Pairs a log callback with the executor it is used with.
 */
package unnamed;

public final class ListenerHolder {
    public final LogEvent.Callback callbacks;
    public final TaskExecutor executor;

    public ListenerHolder(LogEvent.Callback callbacks, TaskExecutor executor) {
        this.callbacks = callbacks;
        this.executor = executor;
    }
}
