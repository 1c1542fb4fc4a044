// Stand-in for material internals that CheckedChangeHandler names.
package listener;

public class GroupCheckedListener {
    public Object group;
}
