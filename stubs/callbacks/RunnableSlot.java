// Stand-in for library internals that DispatchRunnable names.
package callbacks;

public class RunnableSlot {
    public Runnable pendingRunnable;
}
