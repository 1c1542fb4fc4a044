// Stand-in for firebase-messaging internals that DragCallback names.
package notifications;

import android.content.Context;

import tasks.TaskCompletion;

public class ProxyNotificationSetupTask implements Runnable {
    public ProxyNotificationSetupTask(Context context, boolean enabled, TaskCompletion completion, int kind) {
    }

    @Override
    public void run() {
    }
}
