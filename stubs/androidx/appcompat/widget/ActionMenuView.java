// Stand-in for appcompat internals that TaggedDispatcher names.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;
import menus.MenuCallback;

public class ActionMenuView extends LinearLayout {
    public Object U;
    public MenuCallback P;

    public ActionMenuView(Context context) {
        super(context);
    }
}
