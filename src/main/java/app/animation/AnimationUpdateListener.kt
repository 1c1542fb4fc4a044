/*
 * Updates one of three animated targets on each frame, with kind choosing the cast and the
 * property: 0 fades an overlay and keeps the fraction, 1 sets a view's alpha, and any other kind
 * moves a button vertically.
 */
package app.animation

import android.animation.ValueAnimator
import androidx.appcompat.widget.AppCompatButton
import app.onboarding2.BalloonClickListener
import menu.DropdownMenuHolder

class AnimationUpdateListener(
    val kind: Int,
    val target: Any,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val holder = target as SystemInsetsFlags
                val value = animation.animatedValue as Float
                // The overlay alpha runs on a 0–255 scale, so a fraction of 0.5 becomes
                // (127.5).toInt() = 127.
                holder.overlay.alpha = (255.0f * value).toInt()
                holder.fadeFraction = value
            }

            1 -> {
                (target as DropdownMenuHolder).targetView.alpha =
                    animation.animatedValue as Float
            }

            else -> {
                val binding = (target as BalloonClickListener).binding!!
                val offset = animation.animatedValue as Float
                (binding.button as AppCompatButton).y = offset
            }
        }
    }

}
