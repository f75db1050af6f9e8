/*
 * Sends analytics events to the SensorsData tracker. A builder collects string pairs into a
 * JSONObject, build turns them into an event, and send or report hands the name and JSON to the
 * tracker. track runs the whole chain for an event with a single pair.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An analytics event: a name plus string parameters, handed to the SensorsData tracker.
 */
public final class EventTracker {

    public final String eventName;
    /**
     * When not null, this is the builder's own params object rather than a copy, so a put on the
     * builder after build also changes this event.
     */
    public final JSONObject json;

    EventTracker(String eventName, JSONObject json) {
        this.eventName = eventName;
        this.json = json;
    }

    public void send() {
        SensorsDataAPI.sharedInstance().track(this.eventName, this.json);
    }

    public void report() {
        send();
    }

    /**
     * A null value stores nothing in a JSONObject, so track("open", "from", null) sends "open"
     * with null json.
     */
    public static void track(String eventName, String key, String value) {
        new EventTrackerBuilder(eventName).put(key, value).build().send();
    }

    public static class EventTrackerBuilder {
        public final String eventName;
        public final JSONObject params = new JSONObject();

        public EventTrackerBuilder(String eventName) {
            this.eventName = eventName;
        }

        /**
         * A pair that JSONObject refuses, such as one with a null key, is dropped and the chain
         * goes on; param passes that JSONException to the caller instead.
         */
        public EventTrackerBuilder put(String key, String value) {
            try {
                this.params.put(key, value);
            } catch (JSONException e) {
            }
            return this;
        }

        public EventTrackerBuilder add(String key, String value) {
            return put(key, value);
        }

        public EventTrackerBuilder param(String key, String value) throws JSONException {
            this.params.put(key, value);
            return this;
        }

        /**
         * A builder without parameters gives an event with null json.
         */
        public EventTracker build() {
            return new EventTracker(this.eventName, this.params.length() == 0 ? null : this.params);
        }

        public void report() {
            build().send();
        }
    }

    public static final class Builder extends EventTrackerBuilder {
        public Builder(String eventName) {
            super(eventName);
        }
    }

    public static final class JsonParamsBuilder extends EventTrackerBuilder {
        public JsonParamsBuilder(String eventName) {
            super(eventName);
        }
    }
}
