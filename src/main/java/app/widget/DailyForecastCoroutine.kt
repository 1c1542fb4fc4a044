/*
 * Builds the daily forecast request URL for the location with cnt=5 and hands it, with the context
 * and widget, to DailyForecastFetchCoroutine on the main dispatcher.
 */
package app.widget

import android.content.Context
import android.util.Log

import com.brirodex.roomtemp.widgets.ForecastWidgetDaily

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchDailyForecast(location: LocationModel, context: Context, widget: ForecastWidgetDaily) {
    val url =
        "https://api.openweathermap.org/data/2.5/forecast/daily?lat=${location.lat}&lon=${location.lng}&appid=YOUR_OPENWEATHERMAP_APP_ID&cnt=5"
    // The appid value is replaced with *** before the URL is logged.
    Log.d("daily-widget", url.replace(Regex("appid=[^&]*"), "appid=***"))
    // The caller stays suspended until the fetch coroutine returns on the main thread.
    withContext(Dispatchers.Main) {
        DailyForecastFetchCoroutine(url, context, widget, null).invoke(this, null)
    }
}
