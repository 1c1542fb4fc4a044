// Stand-in for material internals that ListenerBridge names.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior<V extends View> {
    public int d;

    public boolean v(View view) {
        return false;
    }
}
