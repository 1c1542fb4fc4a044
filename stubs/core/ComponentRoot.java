// Stand-in for library internals (component graph) that TaggedDispatcher names.
package core;

import android.content.Context;

public class ComponentRoot {
    public Object root;
    public Object componentFactory;

    public static ComponentRoot get(Context context) {
        return new ComponentRoot();
    }
}
