/*
 * Receives Volley's string result for the daily forecast widget. Both the error and success paths
 * first clear the widget's loading state. An error shows a message. A success parses the body into
 * DailyForecastModel, stores it in shared preferences and redraws every placed daily widget, which
 * reads that stored data.
 */
package app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.util.Log

import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.brirodex.roomtemp.model.DailyForecastModel
import com.brirodex.roomtemp.widgets.ForecastWidgetDaily

import app.widget.util.WidgetUtils

import com.google.gson.JsonSyntaxException

class DailyForecastListener(
    private val widget: ForecastWidgetDaily,
    private val context: Context,
) : Response.Listener<String>, Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        Log.e("daily-widget", error?.stackTraceToString(), error)
        widget.setLoadingState(context, false)
        // Falls back to a fixed text when the error or its message is null.
        ForecastWidgetDaily.showMessage(context, error?.message ?: "Something went wrong")
    }

    override fun onResponse(response: String?) {
        // Cleared before parsing, so loading stops even when the body turns out to be invalid.
        widget.setLoadingState(context, false)
        Log.d("daily-widget", "Received Response: $response")
        try {
            val dailyForecast = Gson().fromJson(response, DailyForecastModel::class.java)
            Log.d("daily-widget", dailyForecast.toString())
            val preferences = context.getSharedPreferences("sharedPref", Context.MODE_PRIVATE)
            // The model is serialized again instead of storing the raw body, so JSON fields the
            // model does not map are dropped.
            preferences.edit().putString("daily_widget_data", Gson().toJson(dailyForecast))
                .apply()
            Log.d("daily-widget", "data-call")
            val component = ComponentName(context, ForecastWidgetDaily::class.java)

            val manager = AppWidgetManager.getInstance(context)

            // IDs of every placed instance of this widget provider, so all of them refresh
            // together.
            val ids = manager.getAppWidgetIds(component)

            WidgetUtils.updateWidgets(context, manager, ids)
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
            Log.e("daily-widget", "JSON Parsing Error", e)
        }
    }
}
