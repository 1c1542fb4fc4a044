/*
 * Puts every placed daily widget into one of four states: a premium notice, a loading state with
 * the refresh button hidden, an error message, or the fetched forecast, which fetchDailyForecast
 * draws. loadForecast picks the state from the premium flag and the stored location. It runs on
 * enable, on each update and on the refresh action. The notice and the message use a full update
 * and schedule a ForecastViewResetTask after two seconds. The loading state uses a partial update.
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
import app.util.AppSettings
import app.widget.ForecastViewResetTask
import app.widget.fetchDailyForecast
import app.widget.util.WidgetUtils
import com.brirodex.roomtemp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import location.LocationHelper

/**
 * Five-day forecast widget for the stored location (premium). Every placed instance gets the same
 * views.
 */
class ForecastWidgetDaily : AppWidgetProvider() {

    /**
     * Runs when the first instance is placed, so content shows without waiting for an update.
     */
    override fun onEnabled(context: Context) {
        Log.d("daily-widget", "onEnabled")
        loadForecast(context)
    }

    fun loadForecast(context: Context) {
        // Non-premium users never start a network fetch.
        if (!AppSettings.getInstance().isPremium) {
            val widgetManager = AppWidgetManager.getInstance(context)
            val widget = ComponentName(context, ForecastWidgetDaily::class.java)
            val views = RemoteViews(context.packageName, R.layout.widget_daily_forecast_layout)
            views.setTextViewText(R.id.txt_not_premium, context.getString(R.string.premium_notice))
            views.setViewVisibility(R.id.txt_daily_error, View.GONE)
            views.setViewVisibility(R.id.txt_not_premium, View.VISIBLE)
            views.setViewVisibility(R.id.daily_content, View.GONE)
            // A full update replaces the views of every instance, which hides the forecast
            // content.
            widgetManager.updateAppWidget(widgetManager.getAppWidgetIds(widget), views)
            // The task receives these same views and mode 0. showMessage schedules it with mode 1.
            Handler(Looper.getMainLooper()).postDelayed(
                ForecastViewResetTask(views, widgetManager, widget, 0),
                2000L
            )
        } else {
            val loc = LocationHelper.getLocation(context)
            if (loc != null) {
                // The refresh button is hidden before the coroutine starts, so it cannot be tapped
                // again while the fetch runs.
                setLoadingState(context, true)
                CoroutineScope(Dispatchers.IO).launch {
                    fetchDailyForecast(loc, context, this@ForecastWidgetDaily)
                }
            } else {
                // Without a stored location, the error view shows instead.
                showMessage(context, "Location not enabled!")
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // super handles the standard broadcasts. Only this custom refresh action reloads here.
        if (intent.action == "action_daily_widget_refresh") {
            Log.d("daily-widget", "received ${intent.action}")
            loadForecast(context)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // The existing views are redrawn before the new load starts.
        WidgetUtils.updateWidgets(context, appWidgetManager, appWidgetIds)
        loadForecast(context)
    }

    /** Hides the refresh button while a fetch runs; the rest of the widget stays as drawn. */
    fun setLoadingState(context: Context, isLoading: Boolean) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val ids = appWidgetManager.getAppWidgetIds(ComponentName(context, ForecastWidgetDaily::class.java))
        val views = RemoteViews(context.packageName, R.layout.widget_daily_forecast_layout)
        // INVISIBLE keeps the button's space, so the layout does not shift while loading.
        views.setViewVisibility(R.id.update_button, if (isLoading) View.INVISIBLE else View.VISIBLE)
        appWidgetManager.partiallyUpdateAppWidget(ids, views)
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        @JvmStatic
        fun showMessage(context: Context, errorTxt: String) {
            val widgetManager = AppWidgetManager.getInstance(context)
            val widget = ComponentName(context, ForecastWidgetDaily::class.java)
            val views = RemoteViews(context.packageName, R.layout.widget_daily_forecast_layout)
            views.setTextViewText(R.id.txt_daily_error, errorTxt)
            views.setViewVisibility(R.id.txt_daily_error, View.VISIBLE)
            // The error and the premium notice share the area, so the notice is hidden whenever
            // the error shows.
            views.setViewVisibility(R.id.txt_not_premium, View.GONE)
            views.setViewVisibility(R.id.daily_content, View.GONE)
            widgetManager.updateAppWidget(widgetManager.getAppWidgetIds(widget), views)
            Handler(Looper.getMainLooper()).postDelayed(
                ForecastViewResetTask(views, widgetManager, widget, 1),
                2000L
            )
        }
    }
}
