/*
 * Slides a compound drawable along a button while a ValueAnimator runs, by moving the drawable's
 * bounds to each animated offset and setting the button's drawables again so the change is drawn.
 */
package premium.ui

import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatButton

internal class CompoundDrawableAnimator(
  private val drawable: Drawable,
  private val button: AppCompatButton,
  private val drawables: Array<Drawable?>,
) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    // The animator must emit Int values, or this cast throws.
    val left = animation.animatedValue as Int
    with (drawable) {
      setBounds(left, 0, left + intrinsicWidth, intrinsicHeight)
    }

    // Index 2 is the end slot; the other three slots keep the drawables passed in.
    button.setCompoundDrawablesRelative(
      drawables[0],
      drawables[1],
      drawable,
      drawables[3],
    )
  }
}
