// Stand-in for activity internals that TaskRunnable names.
package activity;

import androidx.lifecycle.LifecycleObserver;

public class BackDispatcherObserver implements LifecycleObserver {
    public BackDispatcherObserver(BackDispatcher dispatcher, BaseComponentActivity activity) {
    }
}
