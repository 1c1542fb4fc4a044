// Stand-in for androidx.core.splashscreen's SplashScreen (before API 31): the window background is the splash, and the first frame waits while the keep condition holds.
package splashbase;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public class OnboardChoiceBinding {
    protected final Activity activity;

    public OnboardChoiceBinding(Activity activity) {
        this.activity = activity;
    }

    public void install() {
    }

    public void setKeepCondition(final KeepOnScreenCondition condition) {
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (condition.shouldKeepOnScreen()) {
                    return false;
                }
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    public interface KeepOnScreenCondition {
        boolean shouldKeepOnScreen();
    }
}
