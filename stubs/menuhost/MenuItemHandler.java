// Stand-in for androidx.core internals that TaggedDispatcher names.
package menuhost;

public class MenuItemHandler {
    public Host host;

    public interface Host {
        boolean handleItemSelected();
    }
}
