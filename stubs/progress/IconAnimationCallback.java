// Stand-in for vectordrawable internals that AnimatorListener names.
package progress;

import drawable.AnimatedIcon;

public interface IconAnimationCallback {
    void onStart(AnimatedIcon icon);

    void onEnd(AnimatedIcon icon);
}
