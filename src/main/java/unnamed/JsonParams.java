package unnamed;

import androidx.collection.ArrayMap;

import java.util.Map;

import org.json.JSONObject;

/**
 * Holds an event name plus optional parameters, sent to MonitorReporter as JSON.
 */
public final class JsonParams {

    public final String eventName;
    public JSONObject json = null;

    /**
     * The marker argument is ignored. It only selects this public constructor.
     */
    public JsonParams(String str, Map map, JsonParamsMarker marker) {
        this(str, map);
    }

    private JsonParams(String str, Map<String, String> map) {
        JSONObject jSONObject;
        // A null map leaves json null, so the event is sent without parameters.
        if (map != null) {
            jSONObject = new JSONObject(map);
        } else {
            jSONObject = null;
        }
        this.json = jSONObject;
        this.eventName = str;
    }

    public void send() {
        MonitorReporter.trackEvent(this.eventName, this.json);
    }

    public static final class JsonParamsBuilder {
        public ArrayMap params = null;
        public final String eventName;

        public JsonParamsBuilder(String str) {
            this.eventName = str;
        }

        /**
         * The map is created lazily, so a builder that never calls put produces null params.
         */
        private synchronized void ensureParams() {
            if (this.params == null) {
                this.params = new ArrayMap();
            }
        }

        public JsonParamsBuilder put(String str, String str2) {
            ensureParams();
            // Any exception from put is swallowed so that chained calls keep going.
            try {
                this.params.put(str, str2);
            } catch (Exception e) {
            }
            return this;
        }

        public JsonParams build() {
            return new JsonParams(this.eventName, this.params, null);
        }
    }
}
