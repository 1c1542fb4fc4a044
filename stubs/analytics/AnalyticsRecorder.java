// Stand-in for firebase-analytics-connector internals that TaggedDispatcher names.
package analytics;

public interface AnalyticsRecorder {
    void logEvent(String origin, String name, android.os.Bundle params);
}
