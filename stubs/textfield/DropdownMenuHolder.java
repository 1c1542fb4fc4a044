// Stand-in for material internals that ClickListener names.
package textfield;

public class DropdownMenuHolder {
    public void toggleDropdown() {
    }
}
