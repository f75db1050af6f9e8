/*
 * Receives one analytics event: app id, event name, Bundle parameters and millisecond timestamp.
 */
package unnamed;

import android.os.Bundle;

public interface AnalyticsEventCallback {

    void logEvent(String appId, String eventName, Bundle params, long timestampMillis);
}
