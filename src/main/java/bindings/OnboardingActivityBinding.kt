/*
 * Plain holder of the onboarding screen's root, container, progress indicator and pager, plus a
 * page count fixed at construction.
 */
package bindings

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.progressindicator.LinearProgressIndicator

class OnboardingActivityBinding(
    val root: ConstraintLayout,
    val container: ConstraintLayout,
    val progressIndicator: LinearProgressIndicator,
    val viewPager: ViewPager2,
    val pageCount: Int
)
