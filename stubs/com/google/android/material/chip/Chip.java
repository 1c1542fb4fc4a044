// Stand-in for material's Chip: a checkable label that keeps its checked state.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class Chip extends CheckBox {
    // Internal listeners the checked-change handler reads; nothing here sets them.
    public Object E;
    public CompoundButton.OnCheckedChangeListener D;

    public Chip(Context context) {
        this(context, null);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
