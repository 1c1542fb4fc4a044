package buttons

/** Marks the host of the onboarding pages with buttons; the buttons call it back as OnboardingActivity. */
interface OnboardButtonClickListener
