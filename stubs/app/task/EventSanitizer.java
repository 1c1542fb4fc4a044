// Stand-in for firebase-analytics-connector internals that AnalyticsListener names.
package app.task;

public class EventSanitizer {
    public static final String[] ALLOWED_CHARS = new String[0];
    public static final String[] REPLACEMENT = new String[0];

    public static String sanitize(String name, String[] allowed, String[] replacement) {
        return name;
    }
}
