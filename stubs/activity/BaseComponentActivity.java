// Stand-in for activity internals that TaskRunnable names.
package activity;

import androidx.lifecycle.LifecycleRegistry;

public class BaseComponentActivity {
    public LifecycleRegistry lifecycleRegistry;
}
