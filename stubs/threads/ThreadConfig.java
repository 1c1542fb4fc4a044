// Stand-in for core internals that TaskRunnable names.
package threads;

import android.os.StrictMode;

public class ThreadConfig {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
