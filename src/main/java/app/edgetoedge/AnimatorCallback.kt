/*
 * A listener that acts on its kind. For kind 0, when an animation ends it starts a new animator on
 * the target View with an accelerate-decelerate interpolator. Cancel, repeat and start do nothing
 * for any kind, and other kinds also ignore the end. When kind is 0, target must be a View, or the
 * cast in onAnimationEnd throws.
 */
package app.edgetoedge

import android.animation.Animator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class AnimatorCallback : Animator.AnimatorListener {
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    private fun skipCancel(animation: Animator) {}

    private fun skipRepeat(animation: Animator) {}

    private fun skipStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            0 -> {
                return
            }
            else -> return
        }
    }

    override fun onAnimationEnd(
        animation: Animator
    ) {
        when (kind) {
            0 -> {
                (target as View).animate().setInterpolator(AccelerateDecelerateInterpolator()).start()
            }
            else -> {}
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            0 -> {
                return
            }
            else -> return
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> {
                return
            }
            else -> return
        }
    }
}
