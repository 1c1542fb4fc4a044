package databinding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.chip.ChipGroup

/**
 * Views of the FAQ's suggestion dialog (layout faq_suggestion_dialog), found by FaqFragment.
 */
class FaqSuggestionBinding(
    val root: ConstraintLayout,
    val closeButton: TextView,
    val submitButton: AppCompatButton,
    val chipGroup: ChipGroup,
)
