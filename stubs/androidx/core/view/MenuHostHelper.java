// Stand-in for androidx.core internals that TaggedDispatcher names.
package androidx.core.view;

import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHostHelper {
    public final CopyOnWriteArrayList<Object> x = new CopyOnWriteArrayList<>();
}
