// Stand-in for androidx.core internals that MultiTaskHandler and ListenerBridge name.
package R;

import android.view.View;

public interface o_2 {
    r0_2 h(View view, r0_2 insets);
}
