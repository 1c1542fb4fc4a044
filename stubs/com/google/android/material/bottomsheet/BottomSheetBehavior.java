// Stand-in for material internals that ListenerBridge names.
package com.google.android.material.bottomsheet;

import android.view.View;
import java.util.ArrayList;

public class BottomSheetBehavior<V extends View> {
    public final ArrayList<Object> W = new ArrayList<>();
}
