/*
 * Requests today's weather (cnt=1) for the basic widget through BasicWidgetFetchCoroutine on the
 * main dispatcher. If anything throws, BasicWidgetRefreshCoroutine redraws the widget instead.
 */
package app.widget

import android.content.Context
import android.util.Log

import com.brirodex.roomtemp.widgets.BasicAppWidget

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchTodayWeather(location: LocationModel, context: Context, widget: BasicAppWidget) {
    try {
        val url =
            "https://api.openweathermap.org/data/2.5/forecast/daily?lat=${location.lat}&lon=${location.lng}&appid=YOUR_OPENWEATHERMAP_APP_ID&cnt=1"
        // The appid value is masked before logging.
        Log.d("simple-widget", url.replace(Regex("appid=[^&]*"), "appid=***"))
        withContext(Dispatchers.Main) {
            BasicWidgetFetchCoroutine(url, context, widget, null).invoke(this, null)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            // The refresh also runs on the main dispatcher, like the fetch it replaces.
            BasicWidgetRefreshCoroutine(widget, context, null).invoke(this, null)
        }
    }
}
