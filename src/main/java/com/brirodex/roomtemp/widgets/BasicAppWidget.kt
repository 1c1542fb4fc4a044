/*
 * Each update first redraws every placed instance through updateWidget, then starts one
 * outdoor-weather fetch for all of them. A broadcast carrying request code 2 shows the loading
 * view on every instance before the same fetch starts. With no stored location no fetch runs, and
 * updateAllWidgets redraws the widgets instead. The fetch runs in a new IO coroutine and receives
 * this provider.
 */
package com.brirodex.roomtemp.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import app.util.updateAllWidgets
import app.util.updateWidget
import app.widget.fetchTodayWeather
import com.brirodex.roomtemp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import location.LocationHelper

/**
 * Room temperature widget: the battery-derived room temperature, drawn at once, and the outdoor
 * temperature for the stored location, fetched on each update or tap.
 */
class BasicAppWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        Log.d("simple-widget", "onUpdate")
        for (widgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, widgetId)
        }
        // One fetch covers all ids, so it sits outside the loop.
        loadWeather(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super dispatches the standard widget broadcasts, such as updates, to onUpdate and the
        // other callbacks.
        super.onReceive(context, intent)
        // A tap on the widget (createWidgetClickIntent) carries request_code 2.
        if (intent.getIntExtra("request_code", 0) == 2) {
            updateWidgetState(context, true)
            loadWeather(context)
        }
    }

    fun loadWeather(context: Context) {
        val loc = LocationHelper.getLocation(context)
        // No location means no fetch, only a redraw.
        if (loc == null) {
            context.updateAllWidgets()
            return
        }
        // The fetch runs off the main thread, in a scope that is not tied to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            fetchTodayWeather(loc, context, this@BasicAppWidget)
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        @JvmStatic
        fun updateWidgetState(context: Context, isLoading: Boolean) {
            val manager = AppWidgetManager.getInstance(context)
            val ids = manager.getAppWidgetIds(ComponentName(context, BasicAppWidget::class.java))
            val views = RemoteViews(context.packageName, R.layout.basic_app_widget)
            // Progress and container always get opposite visibilities, so exactly one of them
            // shows.
            views.setViewVisibility(R.id.basic_progress, if (isLoading) View.VISIBLE else View.GONE)
            views.setViewVisibility(R.id.basic_container, if (isLoading) View.GONE else View.VISIBLE)
            // A partial update merges only these two visibility changes into each instance's
            // current views. With no placed instance the id array is empty.
            manager.partiallyUpdateAppWidget(ids, views)
        }
    }
}
