// Stand-in for firebase-messaging internals that TaskRunnable names.
package messaging;

import android.content.Intent;

public interface IntentHandler {
    void handle(Intent intent);
}
