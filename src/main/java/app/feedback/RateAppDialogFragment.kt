/*
 * Inflates RateAppDialogBinding in onCreateView, then onViewCreated wires each empty star to an
 * ItemClickHandler with its index. Each filled star gets a TaskRunnable posted on a main-looper
 * handler, each one 150 ms later than the one before. The rate button forwards rating only once it
 * is above zero. onDestroyView removes every pending runnable from this handler before dropping
 * the binding, so no queued star task outlives the view.
 */
package app.feedback

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import databinding.RateAppDialogBinding

/**
 * Five stars to rate the app. On opening the stars pop in one after another; the chosen rating
 * goes to ratingListener when the rate button is tapped.
 */
class RateAppDialogFragment : DialogFragment() {
    @JvmField
    var ratingListener: RatingListener? = null
    var binding: RateAppDialogBinding? = null
    var rating = 0
    var animationsDone = 0
    var emptyStars: List<View> = emptyList()
    var filledStars: List<View> = emptyList()
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = RateAppDialogBinding.inflate(inflater, container)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewBinding = binding!!
        emptyStars = viewBinding.stars
        filledStars = viewBinding.filledStars
        emptyStars.forEachIndexed { position, star ->
            star.setOnClickListener(ItemClickHandler(this, position, 1))
        }
        // The delay is 150 ms times the index, so stars 0 to 4 start at 0, 150, 300, 450 and 600
        // ms.
        filledStars.forEachIndexed { position, star ->
            handler.postDelayed(TaskRunnable(0, this, star), 150L * position)
        }
        viewBinding.closeButton.setOnClickListener { dismiss() }
        viewBinding.rateButton.setOnClickListener {
            // rating starts at 0; until something raises it, a tap on rate does nothing and the
            // dialog stays open.
            if (rating > 0) {
                ratingListener?.onRatingSelected(rating.toFloat())
                dismiss()
            }
        }
    }

    /**
     * Does nothing while binding is null, that is before onCreateView or after onDestroyView.
     */
    fun updateRatingView(title: String, emoji: Int, subtitle: String, buttonText: String) {
        binding?.run {
            this.title.text = title
            this.emoji.setImageResource(emoji)
            this.subtitle.text = subtitle
            rateButton.text = buttonText
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
        binding = null
    }
}
