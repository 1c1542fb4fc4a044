// Stand-in for firebase-analytics-connector internals that AnalyticsListener names.
package app.events;

import android.os.Bundle;

public class OnboardingPageOwner {
    public void sendMessage(int what, Bundle data) {
    }
}
