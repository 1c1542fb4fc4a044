/*
 * Exercises the rating dialog. It checks the star pop-in animation, the title and hint chosen for
 * a low rating, the five-star layout, and the rating sent through the rate button.
 */
package app.feedback

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.brirodex.roomtemp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RateAppDialogFragmentTest {
    /**
     * Collects every rating passed to the listener, so each test can check both the value and the
     * number of calls.
     */
    private val ratings = ArrayList<Float>()

    /**
     * Shows the dialog in a fresh activity, with a listener that writes into ratings.
     */
    private fun show(): RateAppDialogFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = RateAppDialogFragment()
        dialog.ratingListener = object : RatingListener {
            override fun onRatingSelected(rating: Float) {
                ratings.add(rating)
            }
        }
        dialog.show(activity.supportFragmentManager, "RateAppDialogFragment")
        return dialog
    }

    @Test
    fun starsPopInThenARatingBelowFiveShowsTheFeedbackHint() {
        val dialog = show()
        // Two seconds of looper time lets all five star animations finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(5, dialog.animationsDone)
        // Once the animations end, no filled star is visible.
        assertTrue(dialog.filledStars.all { it.visibility == View.INVISIBLE })

        // Index 2 is the third star, so the expected rating is 3.
        dialog.emptyStars[2].performClick()
        val binding = dialog.binding!!
        assertEquals(dialog.getString(R.string.rate_title_okay), binding.title.text.toString())
        assertEquals(View.VISIBLE, binding.hintText.visibility)
        // The listener is called only when the rate button is pressed, not when a star is tapped.
        binding.rateButton.performClick()
        assertEquals(listOf(3f), ratings)
    }

    @Test
    fun fiveStarsHideTheHintAndOfferTheStore() {
        val dialog = show()
        // Index 4 is the fifth star. The test asserts without waiting for the animations.
        dialog.emptyStars[4].performClick()
        val binding = dialog.binding!!
        assertEquals(View.GONE, binding.hintText.visibility)
        assertEquals(dialog.getString(R.string.rate_button_store), binding.rateButton.text.toString())
        binding.rateButton.performClick()
        assertEquals(listOf(5f), ratings)
    }
}
