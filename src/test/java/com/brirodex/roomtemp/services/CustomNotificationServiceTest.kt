/*
 * Starts CustomNotificationService against a local ApiServer that serves the files under
 * stubs/apidata, with its base URL and Berlin coordinates written into AppSettings, then reads the
 * notification the service posts by inflating its RemoteViews. After the first fetch it sends a
 * unit-change command and checks the redrawn temperature in Fahrenheit. The server is stopped
 * after each test.
 */
package com.brirodex.roomtemp.services

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import apiserver.ApiServer
import app.util.AppSettings
import com.brirodex.roomtemp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CustomNotificationServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        // Nulls AppSettings' static instance field, so this test does not begin with an object an
        // earlier test left there.
        AppSettings::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Port 0 leaves the port choice to the system; baseUrl() gives the address that was
        // actually bound.
        server = ApiServer.start(File("stubs/apidata"), 0)
        AppSettings.getInstance().preferences.edit().putString("API_BASE_URL", server.baseUrl())
            .putString("location_coordinates", "{\"lat\":52.52,\"lng\":13.405}").commit()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun shownText(id: Int): String {
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(10909)
        // RemoteViews.apply inflates the stored layout into real views so its TextViews can be
        // read.
        val view: View = notification.contentView.apply(app, null)
        return view.findViewById<TextView>(id)!!.text.toString()
    }

    @Test
    fun serviceShowsTheWorkersWeatherAndRepaintsOnUnitChange() {
        val controller = Robolectric.buildService(CustomNotificationService::class.java).create()

        val end = System.currentTimeMillis() + 10_000
        // The fetch finishes off the main thread, so this polls for up to 10 s until
        // NOTIFICATION_TEMP is written, idling the main looper each round.
        while (AppSettings.getInstance().preferences.getString("NOTIFICATION_TEMP", null) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The loop waits only for the preference, so this gives the notification 200 ms more.
        Thread.sleep(200)
        // Berlin in the stand-in data: 276.0 K, "broken clouds"
        assertEquals("Berlin, DE", shownText(R.id.location))
        // 276.0 K − 273.15 = 2.85 °C, shown rounded as 3°.
        assertEquals("3°", shownText(R.id.temp))

        controller.withIntent(Intent("CUSTOM_NOTIFICATION_UPDATE_UNIT").putExtra("unit", "F")).startCommand(0, 2)
        // 2.85 °C × 9/5 + 32 = 37.13 °F, shown as 37°; this reads temp_text, not temp.
        assertEquals("37°", shownText(R.id.temp_text))
        assertEquals("broken clouds", shownText(R.id.widget_desc))
        // Destroys the service so it does not outlive the test.
        controller.destroy()
    }
}
