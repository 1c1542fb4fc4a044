/*
 * Inflates the rating dialog and gathers its views, including the five stars as two parallel lists
 * indexed 0 to 4 in STAR_IDS order. The root gets layout params from the given parent but is not
 * attached, so the caller adds it.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.brirodex.roomtemp.R

/**
 * Views of the rating dialog (layout rate_app_dialog). The hint views are the feedback row that a
 * rating below five shows.
 */
class RateAppDialogBinding(
    val root: LinearLayout,
    val closeButton: ImageView,
    val emoji: AppCompatImageView,
    val title: AppCompatTextView,
    val subtitle: AppCompatTextView,
    val stars: List<AppCompatImageView>,
    val filledStars: List<AppCompatImageView>,
    val hintIcon: AppCompatImageView,
    val hintText: AppCompatTextView,
    val hintArrow: AppCompatImageView,
    val rateButton: AppCompatButton,
) {
    companion object {
        /**
         * This order is the star order: index 0 of stars and filledStars is the cell with
         * rate_star_1.
         */
        private val STAR_IDS = intArrayOf(R.id.rate_star_1, R.id.rate_star_2, R.id.rate_star_3, R.id.rate_star_4, R.id.rate_star_5)

        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): RateAppDialogBinding {
            // The cast requires the layout's root to be a LinearLayout. A null parent is allowed
            // and only drops the layout params a parent would give.
            val root = inflater.inflate(R.layout.rate_app_dialog, parent, false) as LinearLayout
            // Each star cell holds the empty star to tap and the filled star that pops in on opening.
            val cells = STAR_IDS.map { root.findViewById<FrameLayout>(it)!! }
            // Children are taken by position, so each cell must keep the empty star first and the
            // filled star second. Swapping them would put the wrong image in each list.
            return RateAppDialogBinding(
                root,
                root.findViewById<ImageView>(R.id.rate_close)!!,
                root.findViewById<AppCompatImageView>(R.id.rate_emoji)!!,
                root.findViewById<AppCompatTextView>(R.id.rate_title)!!,
                root.findViewById<AppCompatTextView>(R.id.rate_subtitle)!!,
                cells.map { it.getChildAt(0) as AppCompatImageView },
                cells.map { it.getChildAt(1) as AppCompatImageView },
                root.findViewById<AppCompatImageView>(R.id.rate_hint_icon)!!,
                root.findViewById<AppCompatTextView>(R.id.rate_hint_text)!!,
                root.findViewById<AppCompatImageView>(R.id.rate_hint_arrow)!!,
                root.findViewById<AppCompatButton>(R.id.rate_button)!!,
            )
        }
    }
}
