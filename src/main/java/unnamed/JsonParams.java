/*
 * Collects string key-value pairs for a named event and reports them. JsonParamsBuilder gathers
 * the pairs in a lazily created ArrayMap, and build converts them into a JSONObject. send then
 * passes the event name and that object to MonitorReporter.trackEvent.
 */
package unnamed;

import androidx.collection.ArrayMap;

import java.util.Map;

import org.json.JSONObject;

public final class JsonParams {

    public final String eventName;
    public JSONObject json = null;

    public JsonParams(String name, Map map, JsonParamsMarker marker) {
        this(name, map);
    }

    private JsonParams(String name, Map<String, String> map) {
        JSONObject paramsJson;
        // When no pair was ever put, the builder's map stays null, so json is null and trackEvent
        // receives null.
        if (map != null) {
            paramsJson = new JSONObject(map);
        } else {
            paramsJson = null;
        }
        this.json = paramsJson;
        this.eventName = name;
    }

    public void send() {
        MonitorReporter.trackEvent(this.eventName, this.json);
    }

    public static final class JsonParamsBuilder {
        public ArrayMap params = null;
        public final String eventName;

        public JsonParamsBuilder(String name) {
            this.eventName = name;
        }

        private synchronized void ensureParams() {
            if (this.params == null) {
                this.params = new ArrayMap();
            }
        }

        public JsonParamsBuilder put(String key, String value) {
            ensureParams();
            try {
                // Putting an existing key replaces its earlier value.
                this.params.put(key, value);
            } catch (Exception e) {
            }
            return this;
        }

        public JsonParams build() {
            return new JsonParams(this.eventName, this.params, null);
        }
    }
}
