package app.language

/** Marks the host of the onboarding language page; its button calls it back as OnboardingActivity. */
interface OnLanguageSelectClickListener
