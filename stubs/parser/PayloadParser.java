// Stand-in for firebase-messaging internals (a message's notification keys) that MyFirebaseMessagingService names.
package parser;

import android.os.Bundle;

/** Reads the notification keys of a delivered message ("gcm.n.<key>" or "gcm.notification.<key>"). */
public class PayloadParser {
    private final Bundle bundle;

    public PayloadParser(Bundle bundle) {
        this.bundle = bundle;
    }

    /** A message carries a notification when it has a title or a body. */
    public static boolean hasNotification(Bundle bundle) {
        PayloadParser parser = new PayloadParser(bundle);
        return parser.getString("title") != null || parser.getString("body") != null;
    }

    public String getString(String key) {
        String value = bundle.getString("gcm.n." + key);
        return value != null ? value : bundle.getString("gcm.notification." + key);
    }
}
