// Stand-in for androidx.core internals that DispatchRunnable names.
package lifecycletasks;

public class LifecycleTask implements Runnable {
    public LifecycleTask(int kind, Object first, Object second) {
    }

    @Override
    public void run() {
    }
}
