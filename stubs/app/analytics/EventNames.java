// Stand-in for firebase-analytics-connector internals that AnalyticsListener names.
package app.analytics;

import app.eventnames.EventNameSet;

public class EventNames {
    public static final EventNameSet NAMES = new EventNameSet();
}
