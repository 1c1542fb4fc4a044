/*
 * Reads the fragment's listener and buttonPosition at click time, not at construction. While the
 * listener is null the click does nothing, and a listener of any other type makes the cast throw.
 */
package app.onboarding2

import android.view.View
import com.brirodex.roomtemp.onboarding.OnboardingActivity

/**
 * On the location page (button position 0) the first button asks for the location permission and
 * the second opens the manual pick; on the other intro pages both go to the page in
 * intro_btn_position.
 */
class IntroButtonClick(val fragment: IntroItemFragment, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.listener as OnboardingActivity? ?: return
        if (fragment.buttonPosition == 0) {
            // Index 0 passes 0, and any other index passes 1011.
            activity.requestLocationPermission(if (index == 0) 0 else 1011)
        } else {
            activity.goToPage(fragment.buttonPosition)
        }
    }
}
