/*
 * Keeps one process-wide wrapper around FirebaseAnalytics in the static instance. init must run
 * before instance is used, and each logEvent call sends the event name with a single string
 * parameter named value.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics: one event with one value, sent through Firebase Analytics.
 */
public final class ThermometerAppAnalytics {
    public static ThermometerAppAnalytics instance;

    public final FirebaseAnalytics firebaseAnalytics;

    private ThermometerAppAnalytics(Context context) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static void init(Context context) {
        // Calling init again replaces the earlier instance.
        instance = new ThermometerAppAnalytics(context);
    }

    public void logEvent(String event, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        firebaseAnalytics.logEvent(event, bundle);
    }
}
