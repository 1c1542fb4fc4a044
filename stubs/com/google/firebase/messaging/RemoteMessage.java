// Stand-in for com.google.firebase.messaging.RemoteMessage
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    /** The message's data: every string extra that is not an FCM header or notification key. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Keeps message_type and collapse_key, which the FCM RemoteMessage leaves out of its
            // data map.
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** The notification part, or null when the message carries none. */
    public Notification getNotification() {
        if (notification == null && (value("title") != null || value("body") != null)) {
            notification = new Notification(value("title"), value("body"));
        }
        return notification;
    }

    private String value(String key) {
        String v = bundle.getString("gcm.notification." + key);
        return v != null ? v : bundle.getString("gcm.n." + key);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
