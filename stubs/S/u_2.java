// Stand-in for androidx.core internals that ListenerBridge names.
package S;

import android.view.View;

public interface u_2 {
    boolean d(View view);
}
