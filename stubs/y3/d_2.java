// Stand-in for material BottomSheetDialog internals that ListenerBridge names.
package y3;

import R.r0_2;
import android.view.View;
import android.view.Window;

public class d_2 {
    public d_2(View bottomSheet, r0_2 insets) {
    }

    public void e(Window window) {
    }
}
