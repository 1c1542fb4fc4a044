// Stand-in for material internals that DispatchRunnable names.
package endicons;

import android.widget.AutoCompleteTextView;

public class DropdownMenuHolder {
    public AutoCompleteTextView autoCompleteTextView;
    public boolean popupShowing;

    public void updateIconState(boolean checked) {
    }
}
