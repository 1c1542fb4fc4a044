/*
 * Reads the saved hourly forecast JSON once per call and redraws every given widget id from it.
 * Each widget gets a fresh RemoteViews with the city, up to five hour slots, and a tap target that
 * broadcasts the refresh action to ForecastWidgetHourly.
 */
package hourlyui

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import app.util.AppSettings
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.model.WeatherForecastResponse
import com.brirodex.roomtemp.widgets.ForecastWidgetHourly
import com.brirodex.roomtemp.utils.AppUtils
import com.brirodex.roomtemp.utils.ForecastUtils
import com.google.gson.Gson
import format.NumberUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Draws the hourly widget from the forecast saved under hourly_widget_data: the city and the next
 * five hours, in the chosen unit.
 */
object HourlyWidgetRenderer {

    /**
     * The three id arrays are parallel: slot i of each belongs to the same hour, so all three must
     * stay five long and in order.
     */
    private val timeIds = intArrayOf(R.id.hour1_time, R.id.hour2_time, R.id.hour3_time, R.id.hour4_time, R.id.hour5_time)
    private val iconIds = intArrayOf(R.id.hour1_icon, R.id.hour2_icon, R.id.hour3_icon, R.id.hour4_icon, R.id.hour5_icon)
    private val tempIds = intArrayOf(R.id.hour1_temp, R.id.hour2_temp, R.id.hour3_temp, R.id.hour4_temp, R.id.hour5_temp)

    @JvmStatic
    fun updateWidgets(context: Context, manager: AppWidgetManager, ids: IntArray) {
        val json = AppSettings.getInstance().preferences.getString("hourly_widget_data", null)
        // Gson returns null for null input, so when nothing is saved, model is null and the widget
        // shows only its layout defaults.
        val model = Gson().fromJson(json, WeatherForecastResponse::class.java)
        val fahrenheit = AppSettings.getInstance().tempUnit.contains("F")
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        for (widgetId in ids) {
            val views = RemoteViews(context.packageName, R.layout.forecast_widget)
            if (model != null) {
                views.setTextViewText(R.id.hourly_city, model.city.name)
                // minOf keeps i inside both the five slots and the list. With three hours, only
                // the first three slots are filled.
                for (i in 0 until minOf(5, model.list.size)) {
                    val hour = model.list[i]
                    // Temperatures arrive in kelvin: 294.75 minus 273.15 gives 21.6, shown as
                    // "22°".
                    val temp = if (fahrenheit) AppUtils.kelvinToFahrenheit(hour.main.temp) else hour.main.temp - 273.15
                    views.setTextViewText(timeIds[i], timeFormat.format(Date(hour.dt * 1000)))
                    views.setImageViewResource(iconIds[i], ForecastUtils.weatherIcon(hour.weather.first().icon))
                    views.setTextViewText(tempIds[i], NumberUtils.format(temp) + "°")
                }
            }
            val refreshIntent = Intent(context, ForecastWidgetHourly::class.java)
            refreshIntent.action = "action_hourly_widget_refresh"
            // Request code 0 with FLAG_UPDATE_CURRENT means all widgets share one PendingIntent.
            // FLAG_IMMUTABLE sets the mutability flag that newer Android versions require.
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0, refreshIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            views.setOnClickPendingIntent(R.id.refreshHolder, pendingIntent)
            manager.updateAppWidget(widgetId, views)
        }
    }
}
