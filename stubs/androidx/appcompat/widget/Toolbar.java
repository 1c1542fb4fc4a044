// Stand-in for appcompat internals that TaggedDispatcher names.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.FrameLayout;
import androidx.core.view.MenuHostHelper;

/**
 * A FrameLayout here; androidx's Toolbar extends ViewGroup.
 */
public class Toolbar extends FrameLayout {
    public final MenuHostHelper e0 = new MenuHostHelper();

    public Toolbar(Context context) {
        super(context);
    }
}
