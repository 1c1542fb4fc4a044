// Stand-in for material internals that AnimatorListener names.
package com.google.android.material.behavior;

import android.view.View;
import android.view.ViewPropertyAnimator;

public class HideBottomViewOnScrollBehavior<V extends View> {
    public ViewPropertyAnimator h;
}
