// Stand-in for material BottomSheetDialog internals that ListenerBridge names.
package y3;

import android.view.Window;
import android.widget.FrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class e_2 {
    public d_2 H;
    public BottomSheetBehavior<?> A;
    public FrameLayout D;

    public Window getWindow() {
        return null;
    }
}
