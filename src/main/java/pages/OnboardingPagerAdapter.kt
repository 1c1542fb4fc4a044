/*
 * Supplies the six onboarding pages to a ViewPager2 by position, building each fragment when the
 * pager asks for it. The two intro pages are IntroItemFragments set up only through their
 * arguments bundle.
 */
package pages

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.language.LanguageSelectorFragment
import app.onboarding2.IntroItemFragment
import app.onboarding2.OnboardingChoiceFragment
import com.brirodex.roomtemp.R

/**
 * The onboarding pages: 0 location, 1 notifications, 2 intro, 3 and 4 the pages before the
 * premium offer, 5 language.
 */
class OnboardingPagerAdapter(private val activity: FragmentActivity) : FragmentStateAdapter(activity) {

    companion object {
        const val itemCount = 6
    }

    /**
     * Qualified with Companion so the name does not resolve to the adapter's own itemCount
     * property, which would call getItemCount again.
     */
    override fun getItemCount(): Int = Companion.itemCount

    override fun createFragment(position: Int): Fragment {
        // Any position above 4 falls through to the language page.
        return when (position) {
            0 -> intro(R.drawable.onboard_location_bg, R.drawable.onboard_location_icon, R.string.onboard_location_title, R.string.onboard_location_text, 0)
            1 -> OnboardingChoiceFragment()
            2 -> intro(R.drawable.onboard_intro_bg, R.drawable.onboard_intro_icon, R.string.onboard_intro_title, R.string.onboard_intro_text, 3)
            3 -> OnboardingPageFragment()
            4 -> PremiumOfferPageFragment()
            else -> LanguageSelectorFragment()
        }
    }

    private fun intro(bg: Int, icon: Int, title: Int, subTitle: Int, buttonPosition: Int): Fragment {
        // The strings are resolved now, in the activity's current locale, and stored as text
        // rather than ids.
        val titleText = activity.getString(title)
        val subTitleText = activity.getString(subTitle)
        return IntroItemFragment().apply {
            arguments = Bundle().apply {
                putInt("intro_bg", bg)
                putInt("intro_front", icon)
                // The same icon id goes under both intro_front and intro_front_icon.
                putInt("intro_front_icon", icon)
                putString("intro_title", titleText)
                putString("intro_sub_title", subTitleText)
                putInt("intro_btn_position", buttonPosition)
            }
        }
    }
}
