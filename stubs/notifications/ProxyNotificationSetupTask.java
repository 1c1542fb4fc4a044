// Stand-in for firebase-messaging internals that DragCallback names.
package notifications;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Running this does nothing here.
 */
public class ProxyNotificationSetupTask implements Runnable {
    public ProxyNotificationSetupTask(Context context, boolean enabled, TaskCompletionSource<Object> completion, int kind) {
    }

    @Override
    public void run() {
    }
}
