package pages

import com.brirodex.roomtemp.R

/** The onboarding page that offers premium; its button opens the premium screen (page 5). */
class PremiumOfferPageFragment : OnboardingPageFragment(R.string.onboard_premium_title, R.string.onboard_premium_text, 13)
