// Stand-in for material internals that AnimatorListener names.
package textfield;

import android.animation.ValueAnimator;

public class DropdownMenuHolder {
    public ValueAnimator fadeInAnimator;

    public void refreshIconState() {
    }
}
