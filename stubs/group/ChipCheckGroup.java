// Stand-in for material internals that CheckedChangeHandler names.
package group;

import com.google.android.material.chip.Chip;

public class ChipCheckGroup {
    public boolean selectionRequired;

    public boolean check(Chip chip) {
        return false;
    }

    public boolean uncheck(Chip chip, boolean selectionRequired) {
        return false;
    }

    public void notifyCheckedChanged() {
    }
}
