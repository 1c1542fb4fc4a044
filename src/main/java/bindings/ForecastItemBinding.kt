package bindings

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.lottie.LottieAnimationView

/**
 * Binding of layout forecast_item, one row of the thirty-day list.
 */
class ForecastItemBinding(
    val root: LinearLayout,
    val iconFrame: FrameLayout,
    val descriptionText: AppCompatTextView,
    val dateText: AppCompatTextView,
    val maxTempText: AppCompatTextView,
    val minTempText: AppCompatTextView,
    val tempBar: SeekBar,
    val weatherIcon: LottieAnimationView
)
