/*
 * Runs WeatherForecastActivity against a local ApiServer with an internet-capable active network.
 * open builds the activity and blocks in waitFor until both binding.j and binding.c have children.
 * waitFor asserts rather than just timing out. The first test stores a Sydney location and the F
 * unit, then checks the rendered children and texts. The second test passes coordinates as an
 * intent extra and feeds a premium result back through premiumLauncher.
 */
package com.brirodex.roomtemp.forecast

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import apiserver.ApiServer
import app.util.AppSettings
import com.brirodex.roomtemp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import weather.forecast.ui.ForecastResponseListener
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WeatherForecastActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun startServer() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        server = ApiServer.start(File("stubs/apidata"), 0)
        // Only the URL is stored here. The first test stores its location in preferences, and the
        // second passes it in the intent.
        AppSettings.getInstance().preferences.edit().putString("API_BASE_URL", server.baseUrl()).commit()
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Polls every 20 ms for up to ten seconds, then asserts the condition. A timeout therefore
     * fails right at the wait instead of at a later, less telling assertion.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun open(intent: Intent): WeatherForecastActivity {
        val activity = Robolectric.buildActivity(WeatherForecastActivity::class.java, intent).setup().get()
        waitFor { activity.binding.j.childCount > 0 && activity.binding.c.childCount > 0 }
        return activity
    }

    @Test
    fun showsHourlyAndThirtyDayForecastForTheStoredPlaceInTheSetUnit() {
        AppSettings.getInstance().preferences.edit()
            .putString("location_coordinates", "{\"lat\":-33.8688,\"lng\":151.2093}")
            .putString("TEMP_UNIT_CODE_KEY", "F")
            .commit()
        val activity = open(Intent())
        // The expected counts and texts are the served data rendered in F: 24 children in
        // binding.j, and 5 in binding.c with "Today" first.
        assertEquals(24, activity.binding.j.childCount)
        assertEquals("72°", activity.binding.j.getChildAt(0).findViewById<TextView>(R.id.tvTemperature)!!.text.toString())
        assertEquals(5, activity.binding.c.childCount)
        assertEquals("Today", activity.binding.c.getChildAt(0).findViewById<TextView>(R.id.forecast_day_date)!!.text.toString())
        assertEquals("few clouds", activity.binding.c.getChildAt(1).findViewById<TextView>(R.id.forecast_day_description)!!.text.toString())
        assertEquals("clear sky", activity.binding.n.text.toString())
        assertEquals("75°", activity.binding.m.text.toString())
        // The leading space in " 72°" is part of the expected text.
        assertEquals(" 72°", activity.binding.e.text.toString())
        assertEquals(View.VISIBLE, activity.binding.b.visibility)

        // The listener is called on the test thread with a body that is not JSON. The 24 children
        // must remain as they were.
        ForecastResponseListener(activity, 2).onResponse("<html>busy</html>")
        assertEquals(24, activity.binding.j.childCount)
    }

    @Test
    fun premiumResultFetchesTheWholeClimateList() {
        // The location comes in as a query-style lat and lon string. "5°" differs from the first
        // test because the place differs.
        val activity = open(Intent().putExtra("extra_lat_long_key", "lat=52.52&lon=13.405"))
        assertEquals("5°", activity.binding.j.getChildAt(0).findViewById<TextView>(R.id.tvTemperature)!!.text.toString())
        // launch() is recorded by the shadow. receiveResult then hands RESULT_OK with PREMIUM_USER
        // true back to the launcher's callback, as if the started activity had returned it.
        activity.premiumLauncher.launch(Intent(activity, WeatherForecastActivity::class.java))
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("PREMIUM_USER", true))
        // After the premium result, binding.c must reach 30 children and isOfflineMode must read
        // true.
        waitFor { activity.binding.c.childCount == 30 }
        assertTrue(activity.isOfflineMode)
    }
}
