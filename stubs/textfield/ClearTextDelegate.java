// Stand-in for material internals that ClickListener names.
package textfield;

import android.widget.EditText;

public class ClearTextDelegate {
    public EditText editText;

    public void refreshIconState() {
    }
}
