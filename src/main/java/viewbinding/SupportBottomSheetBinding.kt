package viewbinding

import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of the support sheet (layout support_bottom_sheet), found by SupportFragment.
 */
class SupportBottomSheetBinding(
    val root: ConstraintLayout,
    val closeIcon: ImageView,
    val confirmButton: AppCompatButton,
)
