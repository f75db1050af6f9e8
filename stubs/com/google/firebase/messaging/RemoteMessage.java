// Stand-in for Firebase Cloud Messaging (not served here; push needs Google's servers): one received
// push message.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final String from;
    private final long sentTime;
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * Built from plain values here; Google's RemoteMessage wraps a Bundle and is made through
     * RemoteMessage.Builder.
     */
    public RemoteMessage(String from, long sentTime, Map<String, String> data, String notificationBody) {
        this.from = from;
        this.sentTime = sentTime;
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public String getFrom() {
        return from;
    }

    public long getSentTime() {
        return sentTime;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
