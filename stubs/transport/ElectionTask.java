// Stand-in for datatransport internals that TaskRunnable names.
package transport;

public class ElectionTask {
    public Holder transportHolder;

    public static class Holder {
        public Object context;
    }
}
