// Stand-in for material internals that ClickListener and AnimatorListener name.
package textfield;

import android.animation.ValueAnimator;

public class DropdownMenuHolder {
    public ValueAnimator fadeInAnimator;

    public void toggleDropdown() {
    }

    public void refreshIconState() {
    }
}
