// Stand-in for concurrent-futures internals that TaskRunnable names.
package threads;

public class SettableResult {
    /**
     * This always gives false, while concurrent-futures gives true when the value is set first.
     */
    public boolean complete(Object value) {
        return false;
    }

    public boolean fail(Throwable throwable) {
        return false;
    }
}
