// Stand-in for Firebase's RemoteMessage (not served here): a push message with an optional notification
// (just its title) and a data map. Nothing delivers one on its own; a host or test builds it and hands
// it to the service's onMessageReceived.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    public static class Notification {
        private final String title;

        public Notification(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    private final Notification notification;
    private final Map<String, String> data;

    // notification is null for a data-only message.
    public RemoteMessage(Notification notification, Map<String, String> data) {
        this.notification = notification;
        this.data = data == null ? new HashMap<String, String>() : data;
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }
}
