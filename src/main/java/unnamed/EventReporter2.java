package unnamed;

import android.os.Bundle;

/**
 * Reports analytics events under an origin, and registers a listener that the analytics side
 * triggers for that origin.
 */
public interface EventReporter2 {

    void report(String origin, String name, Bundle params);

    /**
     * Returns null when no listener can be registered for the origin.
     */
    ListenerHandle registerListener(String origin, AnalyticsService listener);

    /** The registration of one listener. */
    interface ListenerHandle {
    }
}
