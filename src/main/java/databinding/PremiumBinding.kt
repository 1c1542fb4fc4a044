/*
 * Inflates or wraps the premium screen's layout and keeps its views, from the plan cards and price
 * texts to the confetti view. The constructor is private, so every instance goes through bind,
 * which checks that each view is present.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirodex.roomtemp.R
import nl.dionsegijn.konfetti.xml.KonfettiView

/**
 * Views of the premium screen's layout (R.layout.premium).
 */
class PremiumBinding private constructor(
    val premiumMain: FrameLayout,
    val closeButton: ImageView,
    val delayedImage: ImageView,
    val yearlyCard: ConstraintLayout,
    val yearlyPriceText: TextView,
    val lifetimeCard: ConstraintLayout,
    val lifetimePriceText: TextView,
    val priceDescriptionText: TextView,
    val subscribeButton: AppCompatButton,
    val restoreText: TextView,
    val reviewsContainer: LinearLayout,
    val privacyText: TextView,
    val confettiView: KonfettiView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PremiumBinding =
            bind(inflater.inflate(R.layout.premium, null, false))

        /**
         * The root must itself be a FrameLayout, or the cast throws ClassCastException; each child
         * is then found by id through req.
         */
        @JvmStatic
        fun bind(root: View): PremiumBinding = PremiumBinding(
            root as FrameLayout,
            root.req(R.id.closeButton),
            root.req(R.id.delayedImage),
            root.req(R.id.yearlyCard),
            root.req(R.id.yearlyPriceText),
            root.req(R.id.lifetimeCard),
            root.req(R.id.lifetimePriceText),
            root.req(R.id.priceDescriptionText),
            root.req(R.id.subscribeButton),
            root.req(R.id.restoreText),
            root.req(R.id.reviewsContainer),
            root.req(R.id.privacyText),
            root.req(R.id.confettiView),
        )

        /**
         * A typed lookup that fails at once: a missing id throws NullPointerException with the
         * id's full resource name in the message, instead of returning null.
         */
        private fun <T : View> View.req(id: Int): T = findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
