package bindings

import android.widget.FrameLayout
import android.widget.ImageView

/**
 * Views of the "do you enjoy the app" dialog, found by EnjoyAppDialogFragment.
 */
class EnjoyAppDialogBinding(
    val root: FrameLayout,
    val content: FrameLayout,
    val cancelBtn: ImageView,
    val noButton: FrameLayout,
    val yesButton: FrameLayout,
    val kind: Int,
)
