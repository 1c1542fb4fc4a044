/*
 * Inflates or wraps the settings screen's scrollable layout and gathers its views: the unit and
 * clock-format button pairs, the notification switch, the ad slot with its shimmer, and the
 * tappable rows, some with a value text beside them. inflate builds the tree with no parent and
 * passes it to bind, which can also take a view that is already inflated. Either way the result
 * only holds references, and the screen decides what each row does.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.brirodex.roomtemp.R
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Views of the settings screen.
 */
class SettingV2Binding(
    val root: ScrollView,
    val backButton: ImageView,
    val adContainer: FrameLayout,
    val shimmerLayout: ShimmerFrameLayout,
    val celsiusButton: Button,
    val fahrenheitButton: Button,
    val hour12Button: Button,
    val hour24Button: Button,
    val notificationSwitch: SwitchCompat,
    val faqRow: LinearLayout,
    val windSpeedRow: LinearLayout,
    val windSpeedValue: TextView,
    val airPressureRow: LinearLayout,
    val airPressureValue: TextView,
    val languageRow: LinearLayout,
    val languageValue: TextView,
    val locationRow: LinearLayout,
    val locationValue: TextView,
    val rateRow: LinearLayout,
    val feedbackRow: LinearLayout,
    val privacyRow: LinearLayout,
    val calibrationRow: LinearLayout,
    val premiumRow: LinearLayout,
    val shareRow: LinearLayout,
    val wallpaperRow: LinearLayout,
    val widgetsRow: LinearLayout,
    val themeRow: LinearLayout,
    val themeValue: TextView
) {
    companion object {
        /**
         * JvmStatic lets Java callers use inflate and bind as static methods.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SettingV2Binding =
            bind(inflater.inflate(R.layout.activity_setting_v2, null, false))

        /**
         * The view must be the ScrollView root, or the cast throws ClassCastException. Each child
         * is found with requireViewById, which throws IllegalArgumentException when an id is
         * missing from the tree, so a renamed or removed id fails when the binding is built.
         * View.requireViewById exists from API 28.
         */
        @JvmStatic
        fun bind(view: View): SettingV2Binding = SettingV2Binding(
            view as ScrollView,
            view.requireViewById(R.id.back_button),
            view.requireViewById(R.id.ad_container),
            view.requireViewById(R.id.shimmer_layout),
            view.requireViewById(R.id.celsius_button),
            view.requireViewById(R.id.fahrenheit_button),
            view.requireViewById(R.id.hour12_button),
            view.requireViewById(R.id.hour24_button),
            view.requireViewById(R.id.notification_switch),
            view.requireViewById(R.id.faq_row),
            view.requireViewById(R.id.wind_speed_row),
            view.requireViewById(R.id.wind_speed_value),
            view.requireViewById(R.id.air_pressure_row),
            view.requireViewById(R.id.air_pressure_value),
            view.requireViewById(R.id.language_row),
            view.requireViewById(R.id.language_value),
            view.requireViewById(R.id.location_row),
            view.requireViewById(R.id.location_value),
            view.requireViewById(R.id.rate_row),
            view.requireViewById(R.id.feedback_row),
            view.requireViewById(R.id.privacy_row),
            view.requireViewById(R.id.calibration_row),
            view.requireViewById(R.id.premium_row),
            view.requireViewById(R.id.share_row),
            view.requireViewById(R.id.wallpaper_row),
            view.requireViewById(R.id.widgets_row),
            view.requireViewById(R.id.theme_row),
            view.requireViewById(R.id.theme_value)
        )
    }
}
