// Stand-in for vectordrawable internals that AnimatorListener names.
package drawable;

import java.util.ArrayList;

public class AnimatedIcon {
    public final ArrayList<Object> callbacks = new ArrayList<>();
}
