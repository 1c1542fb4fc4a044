// Stand-in for androidx.core's ViewCompat: insets listener and insets controller through the framework view.
package androidx.core.view;

import android.view.View;
import android.view.WindowInsetsController;

public final class ViewCompat {
    private ViewCompat() {
    }

    public static void setOnApplyWindowInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        if (listener == null) {
            view.setOnApplyWindowInsetsListener(null);
            return;
        }
        view.setOnApplyWindowInsetsListener((v, insets) ->
                listener.onApplyWindowInsets(v, WindowInsetsCompat.toWindowInsetsCompat(insets)).toWindowInsets());
    }

    @Deprecated
    public static WindowInsetsControllerCompat getWindowInsetsController(View view) {
        // Framework-only controller; androidx falls back to the activity's window on older levels.
        WindowInsetsController controller = view.getWindowInsetsController();
        return controller == null ? null : new WindowInsetsControllerCompat(controller);
    }
}
