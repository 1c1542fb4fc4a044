/*
 * Inflates the air quality meter layout and returns every view a caller fills in, each looked up
 * once so no caller searches the tree again. The root is inflated with no parent, so the caller
 * must attach it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brirodex.roomtemp.R
import com.facebook.shimmer.ShimmerFrameLayout
import seekbar.ColorSeekBar

/**
 * Binding of layout air_quality_meter.
 */
class AirQualityMeterBinding(
    val root: View,
    val aqiRoot: View,
    val adContainer: FrameLayout,
    val shimmerLayout: ShimmerFrameLayout,
    val seekBar: ColorSeekBar,
    val infoButton: View,
    val levelText: TextView,
    val descriptionText: TextView,
    val aqiValueText: TextView,
    val aqiDominantText: TextView,
    val aqiIcon: ImageView,
    val pm25Text: TextView,
    val pm10Text: TextView,
    val coText: TextView,
    val noText: TextView,
    val no2Text: TextView,
    val o3Text: TextView,
    val so2Text: TextView,
    val nh3Text: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AirQualityMeterBinding {
            // A null parent with attachToRoot false returns the layout's own root view, detached.
            // Its layout_ attributes take effect only once it is added to a container.
            val root = inflater.inflate(R.layout.air_quality_meter, null, false)
            // Each lookup ends in !!, so a layout missing any of these ids fails here with a
            // NullPointerException, not later when the view is used.
            return AirQualityMeterBinding(
                root,
                root.findViewById<View>(R.id.aqi_root)!!,
                root.findViewById<FrameLayout>(R.id.aqm_ad_container)!!,
                root.findViewById<ShimmerFrameLayout>(R.id.aqm_shimmer)!!,
                root.findViewById<ColorSeekBar>(R.id.aqi_seek_bar)!!,
                root.findViewById<View>(R.id.aqi_info_button)!!,
                root.findViewById<TextView>(R.id.aqi_level_text)!!,
                root.findViewById<TextView>(R.id.aqi_description_text)!!,
                root.findViewById<TextView>(R.id.aqi_value_text)!!,
                root.findViewById<TextView>(R.id.aqi_dominant_text)!!,
                root.findViewById<ImageView>(R.id.aqi_icon)!!,
                root.findViewById<TextView>(R.id.pm25_text)!!,
                root.findViewById<TextView>(R.id.pm10_text)!!,
                root.findViewById<TextView>(R.id.co_text)!!,
                root.findViewById<TextView>(R.id.no_text)!!,
                root.findViewById<TextView>(R.id.no2_text)!!,
                root.findViewById<TextView>(R.id.o3_text)!!,
                root.findViewById<TextView>(R.id.so2_text)!!,
                root.findViewById<TextView>(R.id.nh3_text)!!
            )
        }
    }
}
