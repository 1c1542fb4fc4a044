// Stand-in for datatransport internals that TaskRunnable names.
package transportrt;

import priority.SendPriority;

public class SendContext {
    public Object withPriority(SendPriority priority) {
        return null;
    }
}
