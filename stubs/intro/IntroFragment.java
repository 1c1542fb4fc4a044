// Stand-in for the onboarding intro page that DispatchRunnable names.
package intro;

import android.view.View;

public class IntroFragment {
    public Binding binding;

    public static class Binding {
        public View actionButton;
    }
}
