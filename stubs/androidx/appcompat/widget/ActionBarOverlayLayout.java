// Stand-in for appcompat internals that AnimatorListener names.
package androidx.appcompat.widget;

import android.view.ViewPropertyAnimator;

public class ActionBarOverlayLayout {
    public ViewPropertyAnimator R_3;
    public boolean E;
}
