// Stand-in for room internals that TaskRunnable names.
package roomdb;

public class QueuedExecutor {
    public void runNext() {
    }
}
