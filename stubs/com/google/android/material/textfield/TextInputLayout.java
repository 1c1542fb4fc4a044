// Stand-in for material internals that DispatchRunnable names.
package com.google.android.material.textfield;

import android.view.View;

public class TextInputLayout {
    public View y;
}
