// Stand-in for androidx.fragment internals that DispatchRunnable names.
package androidx.fragment.app;

import android.os.Bundle;

public class b_2 {
    public ViewLifecycleOwner j0;
    public Bundle y;

    public static class ViewLifecycleOwner {
        public StateRestorer stateRestorer;
    }

    public static class StateRestorer {
        public void restore(Bundle state) {
        }
    }
}
