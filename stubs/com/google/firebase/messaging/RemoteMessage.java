// Stand-in for Firebase Cloud Messaging's RemoteMessage: a push as delivered, read from the extras of the intent that brings it.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    /** Extras that describe the push itself; every other string extra is a data entry. */
    static final String FROM = "from", MESSAGE_ID = "google.message_id", SENT_TIME = "google.sent_time",
            TITLE = "gcm.n.title", BODY = "gcm.n.body", SOUND = "gcm.n.sound";
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras != null ? extras : new Bundle();
    }

    public String getFrom() {
        return extras.getString(FROM);
    }

    public String getMessageId() {
        return extras.getString(MESSAGE_ID);
    }

    /** Milliseconds; a numeric string is read as well. */
    public long getSentTime() {
        Object time = extras.get(SENT_TIME);
        try {
            return time instanceof Number ? ((Number) time).longValue() : time != null ? Long.parseLong(time.toString()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.equals(FROM) && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** Null for a data-only push. */
    public Notification getNotification() {
        return extras.containsKey(TITLE) || extras.containsKey(BODY) ? new Notification() : null;
    }

    public final class Notification {
        public String getTitle() {
            return extras.getString(TITLE);
        }

        public String getBody() {
            return extras.getString(BODY);
        }

        public String getSound() {
            return extras.getString(SOUND);
        }
    }
}
