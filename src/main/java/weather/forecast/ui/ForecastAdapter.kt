/*
 * Binds a list of daily forecasts to RecyclerView rows. Each row shows a day label, a description,
 * a weather animation, the max and min temperature, and a bar whose maximum is the day's maximum
 * and whose progress is the average of the morning, day, evening and night readings. Temperatures
 * arrive in Kelvin and are converted to Fahrenheit or Celsius depending on tempUnit.
 * onCreateViewHolder inflates the row layout and looks up every required child view up front.
 * onBindViewHolder then fills those views from the forecast at the row's position.
 */
package weather.forecast.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.ForecastItemBinding
import com.airbnb.lottie.LottieAnimationView
import com.brirodex.roomtemp.utils.AppUtils
import com.brirodex.roomtemp.utils.ForecastUtils
import com.brirodex.roomtemp.utils.UiUtils
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.model.ThirtyDayWeatherData
import util.NumberUtils
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A tempUnit of "F", in any case, selects Fahrenheit, and any other value selects Celsius.
 * langCode is turned into a Locale for the day labels.
 */
class ForecastAdapter(
    val tempUnit: String,
    var forecasts: List<ThirtyDayWeatherData>,
    val langCode: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    val empty: List<Nothing> = emptyList()
    var isEmpty: Boolean = true
    /**
     * Reads and writes the same flag as isEmpty. While it is true, rows are taken from forecasts.
     */
    var loading: Boolean
        get() = isEmpty
        set(value) {
            isEmpty = value
        }

    override fun getItemCount(): Int = if (isEmpty) forecasts.size else -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)
    {
        // Holders of any other class are left untouched.
        if (holder !is ForecastViewHolder) return

        val forecast = if (isEmpty) forecasts[position] else empty[position]
        val binding = holder.binding

        val formattedDay = try {
            SimpleDateFormat("EEE", Locale.forLanguageTag(langCode)).format(Date(forecast.dt * 1000L))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        // First two rows get fixed labels, the rest show day and month
        binding.dateText.text = when (position) {
            0 -> holder.itemView.resources.getString(R.string.forecast_today)
            1 -> holder.itemView.resources.getString(R.string.forecast_tomorrow)
            else -> {
                try {
                    // dt is in seconds, so it is multiplied by 1000 for Date. If formatting fails,
                    // the label is left empty instead of the bind crashing.
                    SimpleDateFormat("dd/M", Locale.forLanguageTag(langCode)).format(Date(forecast.dt * 1000L))
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
        }

        binding.descriptionText.text = forecast.weather[0].description
        // If the first weather entry has a null icon, the animation falls back to "01d".
        UiUtils.playWeatherAnimation(binding.weatherIcon, forecast.weather.firstOrNull()?.icon ?: "01d")

        // Any value other than "F" (any case) goes to the Celsius branch below.
        val isF = tempUnit.equals("F", ignoreCase = true)

        if (isF)
        {

            val maxTemp = AppUtils.kelvinToFahrenheit(forecast.temp.max)
            // The bar's max and its progress use the same unit, so the bar shows how close the
            // day's average comes to its maximum.
            binding.tempBar.max = NumberUtils.toInt(maxTemp)
            // DecimalFormat("##") prints no decimals and rounds half-even, so 80.5 becomes "80"
            // and 81.5 becomes "82".
            binding.maxTempText.text = DecimalFormat("##").format(maxTemp) + "\u00b0"

            val minTemp = AppUtils.kelvinToFahrenheit(forecast.temp.min)
            binding.minTempText.text = DecimalFormat("##").format(minTemp) + "\u00b0"

            val tempFMap = mapOf(
                Pair("morn", forecast.temp.morn),
                Pair("day", forecast.temp.day),
                Pair("eve", forecast.temp.eve),
                Pair("night", forecast.temp.night)
            )

            // The combined reading goes through AppUtils.kelvinToFahrenheit, the same call applied to max and min, so
            // progress and max share one scale.
            binding.tempBar.progress = NumberUtils.toInt(AppUtils.kelvinToFahrenheit(ForecastUtils.average(tempFMap)))
        }
        else
        {
            // Temperatures arrive in Kelvin
            val maxTemp = forecast.temp.max - 273.15
            // Kelvin is converted to Celsius by subtracting 273.15. A max of 300.15 gives 27.0,
            // shown as "27°", and a max below 273.15 gives a negative bar maximum.
            binding.tempBar.max = NumberUtils.toInt(maxTemp)
            binding.maxTempText.text = DecimalFormat("##").format(maxTemp) + "\u00b0"

            val minTemp = forecast.temp.min - 273.15
            binding.minTempText.text = DecimalFormat("##").format(minTemp) + "\u00b0"

            val tempMap = mapOf(
                Pair("morn", forecast.temp.morn),
                Pair("day", forecast.temp.day),
                Pair("eve", forecast.temp.eve),
                Pair("night", forecast.temp.night)
            )

            // The average is computed in Kelvin and shifted afterwards, so it lands on the same
            // Celsius scale as the bar's max.
            binding.tempBar.progress = NumberUtils.toInt(ForecastUtils.average(tempMap) - 273.15)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder
    {
        // The row is inflated with attachToRoot set to false because RecyclerView attaches the row
        // itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.forecast_item, parent, false)
        // Holds the id of the view looked up last, reported if it is missing
        var missingId = R.id.forecast_icon_frame
        val frame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.forecast_icon_frame)
        if (frame != null) {
            // This container, and forecast_temp_bar_layout further down, are only checked for
            // presence. Neither is passed to ForecastItemBinding.
            missingId = R.id.forecast_day_details
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.forecast_day_details) != null) {
                missingId = R.id.forecast_day_description
                val descriptionText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.forecast_day_description)
                if (descriptionText != null) {
                    missingId = R.id.forecast_day_date
                    val dateText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.forecast_day_date)
                    if (dateText != null) {
                        missingId = R.id.forecast_max_temp
                        val maxTempText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.forecast_max_temp)
                        if (maxTempText != null) {
                            missingId = R.id.forecast_min_temp
                            val minTempText = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.forecast_min_temp)
                            if (minTempText != null) {
                                missingId = R.id.forecast_temp_bar
                                val tempBar = ViewBindings.findChildViewById<SeekBar>(view, R.id.forecast_temp_bar)
                                if (tempBar != null) {
                                    missingId = R.id.forecast_temp_bar_layout
                                    if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.forecast_temp_bar_layout) != null) {
                                        missingId = R.id.forecast_weather_icon
                                        val weatherIcon = ViewBindings.findChildViewById<LottieAnimationView>(view, R.id.forecast_weather_icon)
                                        if (weatherIcon != null) {
                                            // The root view is cast to LinearLayout before it is
                                            // stored in the binding, so the layout's root must be
                                            // a LinearLayout.
                                            val binding = ForecastItemBinding(
                                                view as LinearLayout, frame, descriptionText, dateText,
                                                maxTempText, minTempText, tempBar, weatherIcon
                                            )
                                            return ForecastViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null, and missingId then names the first view that was
        // not found. For example, if every view before it is found but forecast_max_temp is not,
        // the message names forecast_max_temp.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
