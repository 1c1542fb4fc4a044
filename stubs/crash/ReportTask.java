// Stand-in for firebase-crashlytics internals that TaggedDispatcher names.
package crash;

public class ReportTask {
    public ReportTask(CrashReporter reporter, long timeMillis, Throwable error, Thread thread, SettingsProvider settings) {
    }
}
