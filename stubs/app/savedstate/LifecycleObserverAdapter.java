// Stand-in for androidx.savedstate internals that ActionInvoker names (the first commit's LifecycleObserverAdapter.kt stays out of the build).
package app.savedstate;

public class LifecycleObserverAdapter {
    public LifecycleObserverAdapter(int kind, Object target) {
    }
}
