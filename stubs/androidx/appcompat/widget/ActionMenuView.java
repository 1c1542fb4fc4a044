// Stand-in for appcompat internals that TaggedDispatcher names.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;
import androidx.appcompat.view.menu.MenuBuilder;

public class ActionMenuView extends LinearLayout {
    public Object U;
    public MenuBuilder.Callback P;

    /**
     * No AttributeSet constructor, unlike appcompat's ActionMenuView.
     */
    public ActionMenuView(Context context) {
        super(context);
    }
}
