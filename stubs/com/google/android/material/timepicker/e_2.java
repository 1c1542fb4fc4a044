// Stand-in for material internals that DispatchRunnable names.
package com.google.android.material.timepicker;

public class e_2 {
    public void m() {
    }
}
