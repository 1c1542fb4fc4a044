/*
 * After a three-second wait, shows the delayed image and animates it from transparent and zero
 * scale to full size, with an overshoot.
 */
package premium.ui

import android.view.View
import android.view.animation.OvershootInterpolator
import app.edgetoedge.AnimatorCallback
import com.brirodex.roomtemp.premium.PremiumActivity
import kotlinx.coroutines.delay

internal suspend inline fun showImageCoroutine(activity: PremiumActivity) {
  // Cancelling the calling coroutine during this wait skips the reveal.
  delay(3_000)

  val image = with (activity._binding) {
    delayedImage.apply {
      visibility = View.VISIBLE
      alpha = 0.0f
      scaleX = 0.0f
      scaleY = 0.0f
    }
  }

  image.animate()
    .alpha(1.0f)
    .scaleX(1.0f)
    .scaleY(1.0f)
    .setDuration(300L)
    .setInterpolator(OvershootInterpolator())
    .setListener(AnimatorCallback(0, image))
    .start()
}
