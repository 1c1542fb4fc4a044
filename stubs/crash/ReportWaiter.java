// Stand-in for firebase-crashlytics internals that TaggedDispatcher names.
package crash;

import java.util.concurrent.TimeoutException;
import tasks.TaskImpl;

public class ReportWaiter {
    public static Object await(TaskImpl task) throws InterruptedException, TimeoutException {
        return null;
    }
}
