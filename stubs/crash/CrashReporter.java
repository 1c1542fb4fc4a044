// Stand-in for firebase-crashlytics internals that TaggedDispatcher and TaskRunnable name.
package crash;

import java.util.concurrent.Executor;
import tasks.TaskImpl;

public class CrashReporter {
    public final Coordinator reportingCoordinator = new Coordinator();
    public final Workers workers = new Workers();
    public final Pending pendingReports = new Pending();

    public static void prepare(CrashReporter reporter) {
    }

    public void setKey(String key, boolean value) {
    }

    public static class Coordinator {
        public void submitReports(Worker worker, Object sessionId) {
        }
    }

    public static class Workers {
        public final Worker common = new Worker();
    }

    public static class Worker {
        public final Object lock = new Object();
        public TaskImpl tail = new TaskImpl();
        public Executor executor;
    }

    public static class Pending {
        public void resolve(Object result) {
        }
    }
}
