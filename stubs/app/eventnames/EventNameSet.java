// Stand-in for firebase-analytics-connector internals that AnalyticsListener names.
package app.eventnames;

public class EventNameSet {
    public boolean contains(Object name) {
        return false;
    }
}
