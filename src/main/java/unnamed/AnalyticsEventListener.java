/*
 * Callback that receives an analytics event name with its parameters in a Bundle.
 */
package unnamed;

import android.os.Bundle;

public interface AnalyticsEventListener {
    void onEvent(String eventName, Bundle params);
}
