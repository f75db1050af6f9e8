// Stand-in for the SensorsData analytics SDK (not served; it uploads to a remote analytics server): the tracker. Events
// with the super properties and the login id are queued in memory; flush hands them to no server and
// empties the queue.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class SensorsDataAPI {
    private static SensorsDataAPI instance;
    private final SAConfigOptions options;
    private final List<JSONObject> queue = new ArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private final Set<AutoTrackEventType> autoTrack = EnumSet.noneOf(AutoTrackEventType.class);
    private final WeakHashMap<View, JSONObject> viewProperties = new WeakHashMap<>();
    private String loginId;
    private boolean trackThread = true;
    private boolean fragmentViewScreen;

    private SensorsDataAPI(SAConfigOptions options) {
        this.options = options;
    }

    public static synchronized void startWithConfigOptions(Context context, SAConfigOptions options) {
        if (instance == null) {
            instance = new SensorsDataAPI(options);
        }
    }

    /** Before startWithConfigOptions, a tracker that keeps nothing. */
    public static synchronized SensorsDataAPI sharedInstance() {
        return instance != null ? instance : new SensorsDataAPI(null);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        if (options == null || !trackThread) {
            return;
        }
        try {
            JSONObject event = new JSONObject().put("event", eventName).put("time", System.currentTimeMillis());
            JSONObject all = new JSONObject(superProperties.toString());
            if (properties != null) {
                for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    all.put(key, properties.get(key));
                }
            }
            event.put("properties", all);
            if (loginId != null) {
                event.put("login_id", loginId);
            }
            queue.add(event);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    public synchronized void logout() {
        this.loginId = null;
    }

    /**
     * This stub only empties the queue, while the real SDK sends the queued events to the server
     * URL given in the options.
     */
    public synchronized void flush() {
        queue.clear();
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        try {
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                superProperties.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public synchronized void setViewProperties(View view, JSONObject properties) {
        viewProperties.put(view, properties);
    }

    /**
     * This stub only records the types, so no event is ever tracked automatically; the real SDK
     * tracks app starts, ends, clicks and screen views.
     */
    public synchronized void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
        autoTrack.addAll(eventTypes);
    }

    public synchronized void disableAutoTrack(List<AutoTrackEventType> eventTypes) {
        autoTrack.removeAll(eventTypes);
    }

    public synchronized void startTrackThread() {
        trackThread = true;
    }

    public synchronized void stopTrackThread() {
        trackThread = false;
    }

    /**
     * This stub only sets a flag, while the real SDK tracks a screen view for each fragment.
     */
    public synchronized void trackFragmentAppViewScreen() {
        fragmentViewScreen = true;
    }

    public enum AutoTrackEventType {
        APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN
    }
}
