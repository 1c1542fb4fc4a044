// Stand-in for firebase-messaging internals that DragCallback names.
package messaging;

import android.content.Context;
import android.content.SharedPreferences;

public class ProxyNotificationPreferences {
    /**
     * This always gives null, while firebase-messaging returns its preferences file.
     */
    public static SharedPreferences getPreferences(Context context) {
        return null;
    }
}
