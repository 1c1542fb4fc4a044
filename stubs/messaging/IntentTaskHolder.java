// Stand-in for firebase-messaging internals that DispatchRunnable names.
package messaging;

import android.content.Intent;

public class IntentTaskHolder {
    public Intent intent;
    public TaskSource taskSource;

    public static class TaskSource {
        /**
         * This always gives false, while a play-services completion source gives true when it sets
         * the result.
         */
        public boolean trySetResult(Object result) {
            return false;
        }
    }
}
