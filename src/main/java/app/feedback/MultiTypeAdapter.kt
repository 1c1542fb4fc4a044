/*
 * Feeds a RecyclerView in one of two modes, fixed by the constructor used: picked image URIs
 * followed by an extra add row, or hourly forecast rows. The same four fields carry different
 * meanings per mode, so getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder
 * each branch on type. In mode 0, bind casts the holder to the class that create produced for that
 * view type. Forecast rows are built by looking up each child view by id, and creation throws when
 * one is absent.
 */
package app.feedback

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.brirodex.roomtemp.databinding.HourlyWeatherItemBinding
import com.brirodex.roomtemp.utils.UiUtils
import com.google.android.material.card.MaterialCardView
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.model.HourlyWeather
import com.brirodex.roomtemp.model.HourlyWeatherData
import com.brirodex.roomtemp.utils.AppUtils
import hourly.HourlyForecastViewHolder
import recyclerview.ItemAdapter
import recyclerview.ItemViewHolder
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Serves two lists: type 0 shows picked images followed by an "add" button,
 * type 1 shows hourly forecast items.
 */
class MultiTypeAdapter : ItemAdapter {
    val type: Int
    val items: List<*>
    val tempUnit: Any
    val langCode: Any
    /**
     * In mode 0 this is fixed at 1 and marks photo rows, while 0 marks the add row. In mode 1 it
     * is not a view type but selects the clock format, where 12 means 12-hour.
     */
    val viewType: Int

    constructor(items: ArrayList<Uri>, onAddClick: (Boolean) -> Unit, onRemoveClick: (Boolean) -> Unit) : super() {
        type = 0
        this.items = items
        tempUnit = onAddClick
        langCode = onRemoveClick
        viewType = 1
    }

    override fun getItemCount(): Int = when (type) {
        0 -> (items as ArrayList<*>).size + 1
        else -> items.size
    }

    /**
     * With 3 URIs there are 4 rows: position 3 returns 0 for the add row, and positions 0 to 2
     * return viewType 1.
     */
    override fun getItemViewType(position: Int): Int = when (type) {
        // the last position holds the "add" button
        0 -> if (position == (items as ArrayList<*>).size) 0 else viewType
        else -> super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if(type == 0) {
            if(getItemViewType(position) == viewType){
                val imageUrl = this.items[position] as Uri
                (holder as PhotoViewHolder).run {
                    secondImage.setImageURI(imageUrl)
                    // The URI is shown in secondImage, while the click handler is attached to
                    // firstImage with the position captured at bind time.
                    firstImage.setOnClickListener(ItemClickHandler(this@MultiTypeAdapter, position, 0))
                }
            }else{
                (holder as AddImageViewHolder).imageView.setOnClickListener(ClickListener(0, this))
            }
            // Returning here keeps mode-0 rows away from the forecast binding below.
            return
        }
        if (holder is HourlyForecastViewHolder) {
            val hourlyForecast = this.items[position] as HourlyWeatherData
            val unit = this.tempUnit as String
            val binding: HourlyWeatherItemBinding = holder.binding
            // dt is in seconds, so it is multiplied by 1000 for Date. viewType 12 gives a time
            // such as 03:00 PM and anything else gives 15:00, both in the default locale.
            binding.tvHour.text = if(viewType == 12) SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Date(hourlyForecast.dt * 1000L))
            else  SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(hourlyForecast.dt * 1000L))
            UiUtils.playWeatherAnimation(
                binding.tempIcon,
                hourlyForecast.weather.firstOrNull()?.icon ?: "01d"
            )
            // Temperature arrives in Kelvin. A unit of F or f is converted by AppUtils, and any
            // other unit goes to Celsius by subtracting 273.15. DecimalFormat("##") rounds to a
            // whole number, so 300.15 K shows as 27°.
            binding.tvTemperature.text = if (unit.equals("F", ignoreCase = true)) DecimalFormat("##").format(
                AppUtils.kelvinToFahrenheit(hourlyForecast.main.temp)
            ) + "°"
            else DecimalFormat("##").format((hourlyForecast.main.temp - 273.15)) + "°"
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        if(type == 0) {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == this.viewType) {
                val view = inflater.inflate(R.layout.image_layout, parent, false)
                PhotoViewHolder(view)
            } else {
                val view = inflater.inflate(R.layout.button_layout, parent, false)
                AddImageViewHolder(view)
            }
        }
            // Mode 1 inflates the forecast layout whatever the view type.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.hourly_weather_item, parent, false)
            val i = R.id.temp_icon
            // Each required child is checked in turn. The inner i values shadow the outer one, so
            // each throw names the id whose lookup failed.
            val x = ViewBindings.findChildViewById(view, i) as LottieAnimationView?
            return if (x != null) {
                val i = R.id.tvHour
                val y = ViewBindings.findChildViewById(view, i) as AppCompatTextView?
                if (y != null) {
                    val i = R.id.tvTemperature
                    val z = ViewBindings.findChildViewById(view, i) as AppCompatTextView?
                    if (z != null) {
                        // The binding takes the temperature view z before the hour view y.
                        HourlyForecastViewHolder(
                            HourlyWeatherItemBinding(view as MaterialCardView, x, z, y)
                        )
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))
            }
    }

    constructor(list: List<HourlyWeatherData>, tempUnit: String, langCode: String, viewType: Int) : super() {
        type = 1
        this.items = list
        this.tempUnit = tempUnit
        this.langCode = langCode
        this.viewType = viewType
    }
}
