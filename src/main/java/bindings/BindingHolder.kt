package bindings

import android.widget.FrameLayout
import android.widget.ImageView

/**
 * Views of the "do you enjoy the app" dialog, found by EnjoyAppDialogFragment.
 */
class BindingHolder(
    val root: FrameLayout,
    val content: FrameLayout,
    val cancelBtn: ImageView,
    val attachBtn: FrameLayout,
    val mediaPickerBtn: FrameLayout,
    val kind: Int,
)
