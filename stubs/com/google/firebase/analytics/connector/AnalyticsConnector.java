// Stand-in for firebase-analytics-connector's AnalyticsConnector, whose listener TaggedDispatcher and AnalyticsListener name.
package com.google.firebase.analytics.connector;

import android.os.Bundle;

public interface AnalyticsConnector {
    interface AnalyticsConnectorListener {
        void onMessageTriggered(int id, Bundle extras);
    }
}
