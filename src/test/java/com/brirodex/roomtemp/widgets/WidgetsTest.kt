/*
 * Robolectric tests of the home-screen widgets. BasicAppWidget draws room and outdoor temperatures
 * from a sticky battery broadcast and stored settings. ForecastWidgetDaily and
 * ForecastWidgetHourly fetch forecasts for the stored coordinates from a local ApiServer, and
 * their listeners must ignore answers that are not JSON. Widgets are created through
 * ShadowAppWidgetManager, which runs the provider's update and keeps the latest RemoteViews, read
 * back with getViewFor; AppSettings' static instance is nulled before each test and any started
 * server is stopped after.
 */
package com.brirodex.roomtemp.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import apiserver.ApiServer
import app.util.AppSettings
import app.widget.DailyForecastListener
import app.widget.HourlyForecastListener
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.RoomThermometerApp
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = RuntimeEnvironment.getApplication() as RoomThermometerApp
    private val manager = AppWidgetManager.getInstance(app)
    /**
     * Only one test starts a server, so it stays null elsewhere and tearDown skips it.
     */
    private var server: ApiServer? = null

    @Before
    fun freshSettings() {
        AppSettings::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        server?.stop()
    }

    private fun setBatteryTemperature(tenths: Int) {
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 300 means a 30.0 °C battery; the
        // broadcast is sticky, so later reads of the battery state get it.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenths))
    }

    /**
     * Reads a TextView from the widget's most recent RemoteViews.
     */
    private fun text(widgetId: Int, id: Int) = shadowOf(manager).getViewFor(widgetId).findViewById<TextView>(id)!!.text.toString()

    private fun idleUntil(check: () -> Boolean) {
        // Polls up to 10 s, idling the main looper every 20 ms; on timeout it returns quietly and
        // the next assertion reports the failure.
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun updateBroadcastRendersRoomTemperature() {
        setBatteryTemperature(300)
        val id = shadowOf(manager).createWidget(BasicAppWidget::class.java, R.layout.basic_app_widget)
        // With a 30.0 °C battery and empty settings the widget shows 22.0°.
        assertEquals("22.0°", text(id, R.id.indoor_temp))

        AppSettings.getInstance().preferences.edit().putString("TEMP_UNIT_CODE_KEY", "F")
            .putBoolean("IS_CALIBRATED_TEMP_ENABLED_CODE_KEY", true).putFloat("CALIBRATED_TEMP_CODE_KEY", 1.0f)
            .putFloat("OUT_DOOR_TEMP", 10.0f).commit()
        // Calling onReceive with the update action and the id redraws the widget with the new
        // settings.
        BasicAppWidget().onReceive(
            app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))
        )
        shadowOf(Looper.getMainLooper()).idle()
        // (22.0 + 1.0) °C = 73.4 °F; outdoor 10 °C = 50 °F
        assertEquals("73.4°", text(id, R.id.indoor_temp))
        // Outdoor 10 °C gives exactly 50 °F with no decimal, and the 1.0 calibration offset is not
        // added to it, which would give 51.8.
        assertEquals("50°", text(id, R.id.outdoor_temp))
    }

    @Test
    fun forecastWidgetsFetchTheStoredLocationsForecast() {
        server = ApiServer.start(File("stubs/apidata"), 0)
        AppSettings.getInstance().preferences.edit().putString("API_BASE_URL", server!!.baseUrl())
            .putString("location_coordinates", "{\"lat\":52.52,\"lng\":13.405}").putBoolean("IS_PREMIUM_USER", true).commit()
        val id = shadowOf(manager).createWidget(ForecastWidgetDaily::class.java, R.layout.widget_daily_forecast_layout)

        idleUntil { text(id, R.id.country) == "Berlin" }
        assertEquals("Berlin", text(id, R.id.country))
        // first day: max 278.3 K, min 271.9 K
        assertEquals("5°/-1°", text(id, R.id.day1_min_max))
        // The time is shown as two-digit hours and minutes.
        assertTrue(text(id, R.id.time).matches(Regex("\\d{2}:\\d{2}")))

        val hourly = shadowOf(manager).createWidget(ForecastWidgetHourly::class.java, R.layout.forecast_widget)
        // The enabled broadcast is sent by hand to make the hourly provider fetch.
        ForecastWidgetHourly().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
        idleUntil { text(hourly, R.id.hourly_city) == "Berlin" }
        assertEquals("Berlin", text(hourly, R.id.hourly_city))
        // first hour: 278.6 K
        assertEquals("5°", text(hourly, R.id.hour1_temp))
    }

    @Test
    fun forecastWidgetsSkipAnAnswerThatIsNotJson() {
        // Feeds an HTML page straight into both listeners; neither may store cached data from it.
        DailyForecastListener(ForecastWidgetDaily(), app).onResponse("<html>busy</html>")
        HourlyForecastListener(ForecastWidgetHourly(), app).onResponse("<html>busy</html>")
        val prefs = app.getSharedPreferences("sharedPref", 0)
        assertFalse(prefs.contains("daily_widget_data"))
        assertFalse(prefs.contains("hourly_widget_data"))
    }

    @Test
    fun dailyWidgetShowsPremiumNoticeToFreeUsers() {
        // Coordinates are stored but no premium flag.
        AppSettings.getInstance().preferences.edit().putString("location_coordinates", "{\"lat\":52.52,\"lng\":13.405}").commit()
        val id = shadowOf(manager).createWidget(ForecastWidgetDaily::class.java, R.layout.widget_daily_forecast_layout)

        val view = shadowOf(manager).getViewFor(id)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.txt_not_premium)!!.visibility)
        // The notice replaces the forecast content.
        assertEquals(View.GONE, view.findViewById<View>(R.id.daily_content)!!.visibility)
        assertEquals(app.getString(R.string.premium_notice), text(id, R.id.txt_not_premium))
    }

    @Test
    fun dailyWidgetWithoutLocationSaysSo() {
        // Premium is set but no coordinates are stored.
        AppSettings.getInstance().preferences.edit().putBoolean("IS_PREMIUM_USER", true).commit()
        val id = shadowOf(manager).createWidget(ForecastWidgetDaily::class.java, R.layout.widget_daily_forecast_layout)

        assertEquals("Location not enabled!", text(id, R.id.txt_daily_error))
    }
}
