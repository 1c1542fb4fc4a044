/*
 * Builds the hourly forecast URL, on the pro host with cnt=5, for the location and runs
 * HourlyForecastFetchCoroutine on the main dispatcher.
 */
package app.widget

import android.content.Context
import android.util.Log

import com.brirodex.roomtemp.widgets.ForecastWidgetHourly

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchHourlyForecast(location: LocationModel, context: Context, widget: ForecastWidgetHourly) {
    val url =
        "https://pro.openweathermap.org/data/2.5/forecast/hourly?lat=${location.lat}&lon=${location.lng}&appid=YOUR_OPENWEATHERMAP_APP_ID&cnt=5"
    // The appid value is masked before the URL is logged.
    Log.d("hourly-widget", url.replace(Regex("appid=[^&]*"), "appid=***"))
    // The caller stays suspended until the fetch coroutine returns.
    withContext(Dispatchers.Main) {
        HourlyForecastFetchCoroutine(url, context, widget, null).invoke(this, null)
    }
}
