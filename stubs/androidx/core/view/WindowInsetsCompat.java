// Stand-in for androidx.core's WindowInsetsCompat: wraps the framework's WindowInsets.
package androidx.core.view;

import android.view.WindowInsets;
import androidx.core.graphics.Insets;

public final class WindowInsetsCompat {
    private final WindowInsets insets;

    WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    public static WindowInsetsCompat toWindowInsetsCompat(WindowInsets insets) {
        return new WindowInsetsCompat(insets);
    }

    public WindowInsets toWindowInsets() {
        return insets;
    }

    public Insets getInsets(int typeMask) {
        // Framework-only lookup; androidx also computes insets on older API levels.
        android.graphics.Insets value = insets.getInsets(typeMask);
        return Insets.of(value.left, value.top, value.right, value.bottom);
    }

    public static final class Type {
        private Type() {
        }

        public static int systemBars() {
            return WindowInsets.Type.systemBars();
        }
    }
}
