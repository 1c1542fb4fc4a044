// Stand-in for play-services-tasks internals (the main-thread executor) that MyFirebaseMessagingService names.
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainExecutor {
    public static final Executor executor = command -> new Handler(Looper.getMainLooper()).post(command);
}
