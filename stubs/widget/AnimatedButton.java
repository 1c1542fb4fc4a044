// Stand-in for material internals that AnimatorListener names.
package widget;

import android.view.View;

public class AnimatedButton {
    public View innerView;

    public void setEnabled(boolean enabled) {
    }
}
