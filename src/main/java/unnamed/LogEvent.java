package unnamed;

/**
 * One event handed to the log transport.
 */
public final class LogEvent {

    /** Told about logged events; ListenerHolder keeps one with the executor it runs on. */
    public interface Callback {
        void onNotify(Object source);
    }
}
