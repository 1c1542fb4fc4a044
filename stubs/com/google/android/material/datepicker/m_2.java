// Stand-in for material internals that ClickListener names.
package com.google.android.material.datepicker;

public class m_2 {
    public void a0() {
    }
}
