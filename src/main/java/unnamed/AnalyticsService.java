package unnamed;

import android.os.Bundle;

/**
 * Receives the analytics connector's event messages (a bundle with "name" and "params") for
 * Crashlytics: events that Crashlytics logged itself (origin param "_o" = "clx") go to the event
 * listener, every other event to the breadcrumb listener.
 */
public class AnalyticsService {

    private AnalyticsListener breadcrumbListener;
    private AnalyticsListener eventListener;

    public void setBreadcrumbListener(AnalyticsListener breadcrumbListener) {
        this.breadcrumbListener = breadcrumbListener;
    }

    public void setEventListener(AnalyticsListener eventListener) {
        this.eventListener = eventListener;
    }

    /** A message without an event name carries nothing to pass on. */
    public void send(int id, Bundle extras) {
        if (extras == null || extras.getString("name") == null) {
            return;
        }
        Bundle params = extras.getBundle("params");
        if (params == null) {
            params = new Bundle();
        }
        AnalyticsListener target = "clx".equals(params.getString("_o")) ? eventListener : breadcrumbListener;
        if (target != null) {
            target.logEvent(extras.getString("name"), params);
        }
    }
}
