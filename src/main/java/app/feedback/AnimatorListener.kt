package app.feedback

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Listener shared by many animated components. `type` picks the behavior, and target must match
 * its cast. Other types fall back to the adapter's no-op methods.
 */
class AnimatorListener(val type: Int, val target: Any?) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when(type) {

            0 -> (this.target as RateAppDialogFragment).run {
                // Each star's end adds one. The stars are hidden together only when the count
                // equals filledStars.size.
                animationsDone++
                if (animationsDone == filledStars.size) {
                    for (filledStar in filledStars) {
                        filledStar.visibility = View.INVISIBLE
                    }
                }
            }

            7 -> {
                // target is a no-argument function called once the animation ends.
                super.onAnimationEnd(animation)
                (this.target as () -> Unit).invoke()
            }

            else -> super.onAnimationEnd(animation)
        }
    }
}
