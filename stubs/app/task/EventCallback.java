// Stand-in for play-services-measurement-api internals that AnalyticsListener names.
package app.task;

public interface EventCallback {
    void onEvent(long timestampInMillis, android.os.Bundle params, String origin, String name);
}
