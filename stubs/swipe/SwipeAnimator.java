// Stand-in for material internals that AnimatorListener names.
package swipe;

import android.view.View;

public class SwipeAnimator {
    public View targetView;

    public void applyOffset(float offset) {
    }
}
