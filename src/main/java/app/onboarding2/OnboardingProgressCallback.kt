/*
 * Page-change callback for the onboarding ViewPager2 that drives the activity's progress
 * indicator. On each page selection it shows the indicator with a percentage for positions 1 to 4
 * and hides it on every other position.
 */
package app.onboarding2

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.brirodex.roomtemp.onboarding.OnboardingActivity
import pages.OnboardingPagerAdapter

class OnboardingProgressCallback(
    fragment: OnboardingPagerAdapter?,
    activity: OnboardingActivity
) : ViewPager2.OnPageChangeCallback() {
    val fragment: OnboardingPagerAdapter?
    val activity: OnboardingActivity
    override fun onPageSelected(position: Int) {
        // The progress bar is only shown on the inner pages
        if ((position > 0) && position < 5) {
            (activity.binding.progressIndicator as LinearProgressIndicator).visibility = View.VISIBLE
            // The position is divided by 4 and scaled to percent: position 1 gives 25, position 2
            // gives 50, and position 4 gives 100.
            val progress = ((position.toFloat() / (6 - 2)) * 100)
            (activity.binding.progressIndicator as LinearProgressIndicator).progress = progress.toInt()
        } else {
            (activity.binding.progressIndicator as LinearProgressIndicator).visibility = View.GONE
        }
    }

    init {
        this.fragment = fragment
        this.activity = activity
    }
}
