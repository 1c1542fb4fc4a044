// Stand-in for material internals that ListenerBridge names.
package com.google.android.material.bottomsheet;

import android.view.View;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_HIDDEN = 5;
    public final ArrayList<Object> W = new ArrayList<>();
    public WeakReference<V> U;

    public void I(int state) {
    }
}
