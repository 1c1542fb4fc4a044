/*
 * Forwards straight to the platform WindowInsets classes. Every method makes a single framework
 * call with its arguments unchanged and keeps no state, so the methods can be called in any order.
 */
package app.insets;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

/**
 * Thin wrappers around the window insets APIs.
 */
@SuppressWarnings("MissingJavadoc")
public abstract class InsetsHelper {

    /**
     * Has an empty body, so calling it changes nothing.
     */
    public static void doNothing() {
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lower, Insets upper) {
        return new WindowInsetsAnimation.Bounds(lower, upper);
    }

    public static WindowInsetsAnimation createAnimation(
            int typeMask,
            Interpolator interpolator,
            long durationMillis
    ) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static void applySystemBarsBehavior(WindowInsetsController controller) {
        // Lets hidden system bars be revealed temporarily by a swipe.
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
