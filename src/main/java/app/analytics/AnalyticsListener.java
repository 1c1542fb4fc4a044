/*
 * Bridges app events to a Firebase analytics connector listener in one of two modes chosen by
 * kind. In forwarding mode, events with a non-null origin and a name outside EventNames.NAMES are
 * packed with their timestamp and params and sent with code 3. In binding mode, names found in the
 * binding's choices are sanitized and sent with code 2.
 */
package app.analytics;

import android.os.Bundle;

import app.task.EventCallback;
import app.task.EventSanitizer;

import app.dispatch.TaggedDispatcher;

import app.events.OnboardChoiceBinding;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.HashSet;

/**
 * A nonzero kind expects target to be a TaggedDispatcher over an AnalyticsConnectorListener; zero expects
 * an OnboardChoiceBinding.
 */
public final class AnalyticsListener implements EventCallback {

    public final int kind;
    public final Object target;

    public AnalyticsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onEvent(long timestampInMillis, Bundle params, String origin, String name) {
        if (kind != 0) {
            // Events with no origin, or named in EventNames.NAMES, are dropped without notice.
            if (origin != null && !EventNames.NAMES.contains(name)) {
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putLong("timestampInMillis", timestampInMillis);
                bundle.putBundle("params", params);
                ((AnalyticsConnector.AnalyticsConnectorListener) ((TaggedDispatcher) target).getTarget()).onMessageTriggered(3, bundle);
            }
            return;
        }

        OnboardChoiceBinding binding = (OnboardChoiceBinding) target;

        if (((HashSet) binding.choices).contains(name)) {
            Bundle bundle = new Bundle();
            // When sanitize returns null, the raw name is sent under the events key instead.
            String sanitized = EventSanitizer.sanitize(name, EventSanitizer.ALLOWED_CHARS, EventSanitizer.REPLACEMENT);

            bundle.putString("events", sanitized != null ? sanitized : name);
            ((AnalyticsConnector.AnalyticsConnectorListener) binding.listener).onMessageTriggered(2, bundle);
        }
    }
}
