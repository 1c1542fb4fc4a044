// Stand-in for library internals that DispatchRunnable names.
package animators;

import android.animation.ValueAnimator;

public class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public AnimatorUpdateDispatcher(int kind, Object target) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
