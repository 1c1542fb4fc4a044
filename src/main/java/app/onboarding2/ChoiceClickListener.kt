/*
 * Does nothing while the fragment's listener is null; otherwise the listener must be an
 * OnboardingActivity or the cast throws. Any index other than 0 goes to page 2.
 */
package app.onboarding2

import android.Manifest
import android.view.View
import com.brirodex.roomtemp.onboarding.OnboardingActivity

/** The notification page: 0 asks for the notification permission, 1 goes on to page 2. */
class ChoiceClickListener(val fragment: OnboardingChoiceFragment, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.listener as OnboardingActivity? ?: return
        if (index == 0) {
            activity.notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            activity.goToPage(2)
        }
    }
}
