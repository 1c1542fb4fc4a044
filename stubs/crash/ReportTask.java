// Stand-in for firebase-crashlytics internals that TaggedDispatcher names.
package crash;

import com.google.android.gms.internal.ads.Y7;

public class ReportTask {
    public ReportTask(CrashReporter reporter, long timeMillis, Throwable error, Thread thread, Y7 settings) {
    }
}
