package pages

/** Marks the host of the onboarding intro pages; their buttons call it back as OnboardingActivity. */
interface OnboardingItemClickListener
