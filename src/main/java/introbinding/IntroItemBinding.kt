/*
 * Holds the views of one intro page: the background and front images, the title and subtitle
 * texts, two buttons, and lineView.
 */
package introbinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

class IntroItemBinding(
    val root: ConstraintLayout,
    val bgImage: ImageView,
    val frontIconImage: ImageView,
    val titleText: TextView,
    val subTitleText: TextView,
    val primaryButton: AppCompatButton,
    val secondaryButton: AppCompatButton,
    val lineView: View
)
