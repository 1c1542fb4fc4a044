// Stand-in for androidx.core.splashscreen's SplashScreen on API 31+: the framework draws the splash; the first frame waits while the keep condition holds.
package splash;

import android.app.Activity;
import splashbase.OnboardChoiceBinding;

public class OnboardChoiceApi31 extends OnboardChoiceBinding {
    public OnboardChoiceApi31(Activity activity) {
        super(activity);
    }
}
