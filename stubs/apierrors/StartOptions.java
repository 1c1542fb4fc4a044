// Stand-in for play-services-base internals that TaggedDispatcher names: lets a resolution PendingIntent start from the background.
package apierrors;

import android.app.ActivityOptions;
import android.os.Build;

public class StartOptions {
    public static ActivityOptions applyStartMode(ActivityOptions options) {
        if (Build.VERSION.SDK_INT >= 34) {
            options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
        }
        return options;
    }
}
