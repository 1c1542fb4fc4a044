package app.databinding

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of the widget screen's layout (R.layout.widget_settings) that WidgetSettingsFragment uses.
 */
class WidgetSettingsBinding(
    val widgetRoot: ConstraintLayout,
    val closeButton: AppCompatImageView,
    val addWidgetLayout: ConstraintLayout,
    val dailyButton: ImageView,
    val hourlyButton: ImageView,
    val proWidgetsBackground: View,
    val divider: View,
    val root: ConstraintLayout,
)
