// Stand-in for library internals that DispatchRunnable names.
package executors;

public class SerialTaskExecutor {
    public void execute(Runnable task) {
    }
}
