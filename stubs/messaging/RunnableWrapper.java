// Stand-in for library internals that DispatchRunnable names.
package messaging;

public class RunnableWrapper implements Runnable {
    public RunnableWrapper(int kind, Object target) {
    }

    @Override
    public void run() {
    }
}
