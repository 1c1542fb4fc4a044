/*
 * Drives an hourly-forecast home-screen widget. On enable, or on the custom refresh broadcast, it
 * reads a premium flag from the "sharedPref" preferences, then either shows a premium notice or
 * gets a location and starts the hourly fetch on an IO coroutine, passing this provider along.
 * Every view change builds a fresh RemoteViews of forecast_widget and pushes it with
 * updateAppWidget(ComponentName, ...), so it applies to all placed instances of this provider at
 * once. Standard onUpdate broadcasts skip the premium check and go straight to
 * HourlyWidgetRenderer. The notice and error paths post a ForecastViewResetTask on the main looper
 * two seconds after showing their text.
 */
package com.brirodex.roomtemp.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import com.brirodex.roomtemp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import location.LocationHelper
import hourlyui.HourlyWidgetRenderer
import app.widget.ForecastViewResetTask
import app.widget.fetchHourlyForecast

class ForecastWidgetHourly : AppWidgetProvider() {

    override fun onEnabled(context: Context) {
        Log.d("hourly-widget", "onEnabled")
        loadForecast(context)
    }

    fun loadForecast(context: Context) {
        val sharedPref = context.getSharedPreferences(
            "sharedPref",
            Context.MODE_PRIVATE
        )

        // A missing key reads as false, so a fresh install takes the non-premium branch.
        if (!sharedPref.getBoolean("IS_PREMIUM_USER", false)) {
            val widgetManager = AppWidgetManager.getInstance(context)
            val widget = ComponentName(context, ForecastWidgetHourly::class.java)
            val views = RemoteViews(context.packageName, R.layout.forecast_widget)
            views.setTextViewText(
                R.id.txt_not_premium, "You need to be premium member to get this widget!"
            )
            views.setViewVisibility(R.id.txt_error_outputs, View.GONE)
            views.setViewVisibility(R.id.txt_not_premium, View.VISIBLE)
            views.setViewVisibility(R.id.MessageText, View.GONE)
            widgetManager.updateAppWidget(widget, views)
            // The task gets the same views, manager and component plus the code 2, and runs 2000
            // ms later on the main thread; showMessage posts the same task with 3.
            Handler(Looper.getMainLooper()).postDelayed(
                ForecastViewResetTask(views, widgetManager, widget, 2),
                2000L
            )
        } else {
            val loc = LocationHelper.getLocation(context)
            if (loc != null) {
                // The spinner is switched on before the coroutine starts, and nothing in this
                // method switches it back off.
                setLoadingState(context, true)
                // A new scope on Dispatchers.IO keeps the network call off the main thread that
                // delivers the broadcast.
                CoroutineScope(Dispatchers.IO).launch {
                    fetchHourlyForecast(loc, context, this@ForecastWidgetHourly)
                }
            } //handle error
            else {
                showMessage(context, "Location not enabled!")
            }
        }
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        Log.d("hourly-widget", "deleted")
    }
    override fun onDisabled(context: Context) {
        Log.d("hourly-widget", "disabled")
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super must run first so that standard widget broadcasts still reach onEnabled, onUpdate
        // and the others; the custom refresh action below is handled in addition to them.
        super.onReceive(context, intent)

        Log.d("hourly-widget", intent.action.toString())
        // Only this exact action string triggers a reload; any other action, including a null one,
        // is just logged.
        if (intent.action=="action_hourly_widget_refresh")
        {
            Log.d("hourly-widget","received ${intent.action}")
            loadForecast(context)
        }
    }

    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray
    ) {
        Log.d("hourly-widget", "calling...")
        HourlyWidgetRenderer.updateWidgets(context, appWidgetManager, appWidgetIds)
    }

    companion object {
        const val NONE = 0

        // Function to toggle loading state for multiple widgets
        fun setLoadingState(context: Context, isLoading: Boolean) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val widget = ComponentName(context, ForecastWidgetHourly::class.java)
            val views = RemoteViews(context.packageName, R.layout.forecast_widget)
            // Loading hides the refresh button and shows the progress circle, and false reverses
            // both, so the two never show together.
            if (isLoading) {
                views.setViewVisibility(R.id.refreshHolder, View.GONE)
                views.setViewVisibility(R.id.CircularProgress, View.VISIBLE)
            } else {
                views.setViewVisibility(R.id.refreshHolder, View.VISIBLE)
                views.setViewVisibility(R.id.CircularProgress, View.GONE)
            }
            appWidgetManager.updateAppWidget(widget, views)
        }

        // Function to display message/state for multiple widgets
        fun showMessage(context: Context, errorTxt: String) {
            val widgetManager = AppWidgetManager.getInstance(context)
            val widget = ComponentName(context, ForecastWidgetHourly::class.java)
            val views = RemoteViews(context.packageName, R.layout.forecast_widget)
            views.setTextViewText(
                R.id.txt_error_outputs, errorTxt
            )
            views.setViewVisibility(R.id.txt_error_outputs, View.VISIBLE)
            views.setViewVisibility(R.id.txt_not_premium, View.GONE)
            views.setViewVisibility(R.id.MessageText, View.GONE)

            widgetManager.updateAppWidget(widget, views)
            Handler(Looper.getMainLooper()).postDelayed(
                ForecastViewResetTask(views, widgetManager, widget, 3),
                2000L
            )
        }
    }
}
