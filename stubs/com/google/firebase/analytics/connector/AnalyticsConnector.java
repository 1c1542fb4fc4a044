// Stand-in for firebase-analytics-connector's AnalyticsConnector, whose listener TaggedDispatcher names.
package com.google.firebase.analytics.connector;

public interface AnalyticsConnector {
    interface AnalyticsConnectorListener {
    }
}
