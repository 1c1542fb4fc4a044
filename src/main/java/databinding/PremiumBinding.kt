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

        @JvmStatic
        fun bind(root: View): PremiumBinding = PremiumBinding(
            root as FrameLayout,
            root.findViewById(R.id.closeButton),
            root.findViewById(R.id.delayedImage),
            root.findViewById(R.id.yearlyCard),
            root.findViewById(R.id.yearlyPriceText),
            root.findViewById(R.id.lifetimeCard),
            root.findViewById(R.id.lifetimePriceText),
            root.findViewById(R.id.priceDescriptionText),
            root.findViewById(R.id.subscribeButton),
            root.findViewById(R.id.restoreText),
            root.findViewById(R.id.reviewsContainer),
            root.findViewById(R.id.privacyText),
            root.findViewById(R.id.confettiView),
        )
    }
}
