// Stand-in for firebase-messaging internals (RemoteMessage's notification part) that MyFirebaseMessagingService names.
package payload;

import parser.PayloadParser;

public class NotificationPayload {
    public final String title;
    public final String text;

    public NotificationPayload(PayloadParser parser) {
        title = parser.getString("title");
        text = parser.getString("body");
    }
}
