/*
 * Receives Volley's string result for the hourly forecast widget. Loading state is cleared through
 * ForecastWidgetHourly's static call on both paths. An error shows a message. A success parses the
 * body as WeatherForecastResponse, stores it under hourly_widget_data and redraws all placed
 * hourly widgets through HourlyWidgetRenderer.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.util.Log

import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.brirodex.roomtemp.model.WeatherForecastResponse
import com.brirodex.roomtemp.widgets.ForecastWidgetHourly

import hourlyui.HourlyWidgetRenderer

import com.google.gson.JsonSyntaxException

class HourlyForecastListener(
    private val widget: ForecastWidgetHourly,
    private val context: Context,
) : Response.Listener<String>, Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        Log.e("hourly-widget", error?.stackTraceToString(), error)
        ForecastWidgetHourly.setLoadingState(context, false)
        // A null error or message falls back to a fixed lowercase text.
        val message = error?.message ?: "something went wrong"
        ForecastWidgetHourly.showMessage(context, message)
    }

    override fun onResponse(response: String?) {
        // Cleared first so loading stops whatever the parse does.
        ForecastWidgetHourly.setLoadingState(context, false)
        Log.d("hourly-widget", "Received Response: $response")
        try {
            val forecast = Gson().fromJson(response, WeatherForecastResponse::class.java)
            Log.d("hourly-widget", forecast.toString())
            val preferences = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
            // The parsed model is serialized again, so only the fields it maps are kept in
            // storage.
            preferences.edit().putString("hourly_widget_data", Gson().toJson(forecast))
                .apply()
            Log.d("hourly-widget", "data-call")
            val component = ComponentName(context, ForecastWidgetHourly::class.java)

            val manager = AppWidgetManager.getInstance(context)

            // Every placed hourly widget ID is collected so all instances redraw from the stored
            // data.
            val ids = manager.getAppWidgetIds(component)

            HourlyWidgetRenderer.updateWidgets(context, manager, ids)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            Log.e("hourly-widget", "JSON Parsing Error", e)
        }
    }
}
