// Stand-in for firebase-analytics-connector internals that AnalyticsListener names.
package app.events;

public class OnboardChoiceBinding {
    public Object choices;
    public Object listener;
}
