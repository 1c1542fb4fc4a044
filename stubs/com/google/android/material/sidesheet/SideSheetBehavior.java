// Stand-in for material internals that DispatchRunnable names.
package com.google.android.material.sidesheet;

import android.view.View;
import java.lang.ref.WeakReference;

public class SideSheetBehavior<V extends View> {
    public DragHelper i_2;
    public int h;
    public WeakReference<V> p;

    public void w(int state) {
    }

    public static class DragHelper {
        public boolean continueSettling() {
            return false;
        }
    }
}
