// Stand-in for firebase-crashlytics internals that TaggedDispatcher names.
package loggers;

public interface BundleLogger {
    void logAnalyticsEvent(android.os.Bundle bundle);
}
