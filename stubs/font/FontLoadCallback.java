// Stand-in for core internals that TaskRunnable names.
package font;

import android.graphics.Typeface;

public interface FontLoadCallback {
    void onFontLoaded(Typeface typeface);
}
