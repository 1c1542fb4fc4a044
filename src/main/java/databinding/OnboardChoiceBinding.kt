/*
 * Holds the onboarding choice layout's root and its read and write buttons.
 */
package databinding

import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

class OnboardChoiceBinding(val root: ConstraintLayout, val read: AppCompatButton, val write: AppCompatButton)
