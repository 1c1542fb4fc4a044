/*
 * Handles the today-weather response for the basic widget. It reads the first day's four
 * temperatures, converts their average from Kelvin to Celsius and saves it, together with the
 * current time, through TemperatureStore. On success and failure alike it ends by clearing the
 * widget state and redrawing all widgets. It also builds SQLite open helpers from a configuration.
 */
package app.widget

import android.content.Context
import android.util.Log

import com.android.volley.Response
import com.android.volley.VolleyError
import com.brirodex.roomtemp.utils.ForecastUtils
import com.brirodex.roomtemp.widgets.BasicAppWidget

import database.HelperCallback

import modules.TemperatureStore

import org.json.JSONException
import org.json.JSONObject

import app.util.updateAllWidgets

import sqlite.HelperConfiguration
import sqlite.OpenHelper
import sqlite.OpenHelperFactory

import sqliteframework.PlatformOpenHelper

class WeatherResponseListener(
    private val context: Context,
) : Response.Listener<String>, Response.ErrorListener, OpenHelperFactory {

    /**
     * The widget argument is ignored; only the context is kept.
     */
    constructor(widget: BasicAppWidget, context: Context) : this(context)

    override fun onErrorResponse(error: VolleyError?) {
        // On a network error the stored temperature is left as it was and the widgets are redrawn
        // from it.
        BasicAppWidget.updateWidgetState(context, false)
        context.updateAllWidgets()
    }

    override fun onResponse(response: String?) {
        BasicAppWidget.updateWidgetState(context, false)
        Log.d("daily-widget", "Received Response: $response")
        try {
            val jsonObject = JSONObject(response)
            // A missing "list" array throws JSONException, which the first catch handles.
            val list = jsonObject.getJSONArray("list")

            // An empty list saves nothing, but the finally block still redraws.
            if (list.length() > 0) {
                val temp = list.getJSONObject(0).getJSONObject("temp")
                // Each of the four keys must be present and numeric, or JSONException is thrown.
                val day = temp.getDouble("day")
                val night = temp.getDouble("night")
                val eve = temp.getDouble("eve")
                val morn = temp.getDouble("morn")
                val temperatures = mapOf(
                    "day" to day,
                    "night" to night,
                    "eve" to eve,
                    "morn" to morn,
                )
                // Kelvin to Celsius
                val avgTemp = ForecastUtils.average(temperatures) - 273.15

                // The time is saved before the temperature; if the second save throws, the time is
                // already updated.
                TemperatureStore.saveUpdateTime(context, System.currentTimeMillis())
                TemperatureStore.saveTemperature(context, avgTemp.toFloat())
            }
        } catch (e: JSONException) {
            // Parse errors and any other failures are logged separately; neither escapes, because
            // the finally block always runs next.
            Log.e("daily-widget", "JSON Parsing Error", e)
        } catch (e: Exception) {
            Log.e("daily-widget", "Error in Api response", e)
        } finally {

            // Runs on every path, so the widgets leave the loading state even after a failure.
            BasicAppWidget.updateWidgetState(context, false)
            context.updateAllWidgets()
        }
    }

    /**
     * Casts the configuration's callback to HelperCallback; another callback type throws
     * ClassCastException.
     */
    override fun create(config: HelperConfiguration): OpenHelper {
        val configuration = config.callback as HelperCallback
        val name = config.name as String?
        if (name == null || name.isEmpty()) {
            // A null or empty name throws before any helper is built.
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        return PlatformOpenHelper(context, name, configuration, true, true)
    }
}
