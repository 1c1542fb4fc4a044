// Stand-in for androidx.core.splashscreen's SplashScreen: before API 31 the window background is the splash; on 31 and up the framework draws it. Either way the first frame waits while the keep condition holds.
package androidx.core.splashscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public final class SplashScreen {
    public interface KeepOnScreenCondition {
        boolean shouldKeepOnScreen();
    }

    public static class Impl {
        protected final Activity activity;

        public Impl(Activity activity) {
            this.activity = activity;
        }

        /**
         * Does nothing here, unlike the library, which reads the splash theme attributes and
         * applies the post-splash theme.
         */
        public void install() {
        }

        public void setKeepOnScreenCondition(final KeepOnScreenCondition condition) {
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
    }

    public static class Impl31 extends Impl {
        public Impl31(Activity activity) {
            super(activity);
        }
    }
}
