/*
 * Checks AirQualityMeterActivity against a local ApiServer that serves files from stubs/apidata.
 * Before each test, setUp gives the active network the internet capability, starts the server, and
 * stores its URL and a fixed Berlin location; tearDown stops the server. Results arrive off the
 * main thread, so idleFor keeps draining the main looper until a condition holds or time runs out.
 * The tests cover the values shown for the served record and the path with no active network. They
 * also cover how updateViews maps an AQI to an icon and a bar position.
 */
package com.brirodex.roomtemp.airqualitymeter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.os.Looper
import apiserver.ApiServer
import app.util.AppSettings
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.model.AqmResponse
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AirQualityMeterActivityTest {
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        // Makes the default state online. The no-connection test undoes this by clearing the
        // active network info before it builds the activity.
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        server = ApiServer.start(File("stubs/apidata"), 0)
        AppSettings.getInstance().preferences.edit()
            .putString("API_BASE_URL", server.baseUrl())
            .putString("location_coordinates", "{\"lat\":52.52,\"lng\":13.405}")
            .commit()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Loops until until() is true or the deadline passes, and never asserts; callers check
     * afterwards. With the default lambda, which always returns false, it idles the whole
     * duration.
     */
    private fun idleFor(millis: Long, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Robolectric records the resource id a drawable was loaded from, so icons are compared by id
     * instead of by pixels.
     */
    private fun iconOf(activity: AirQualityMeterActivity) =
        shadowOf(activity.binding.aqiIcon.drawable).createdFromResId

    @Test
    fun showsTheAirQualityOfTheStoredLocation() {
        val activity = Robolectric.buildActivity(AirQualityMeterActivity::class.java).setup().get()
        // Waits up to ten seconds for the value text to fill. The assertions run regardless and
        // fail if it never did.
        idleFor(10_000) { activity.binding.aqiValueText.text.isNotEmpty() }
        val b = activity.binding
        assertEquals("77", b.aqiValueText.text.toString())
        assertEquals("Moderate", b.levelText.text.toString())
        assertEquals("Air quality is acceptable.", b.descriptionText.text.toString())
        assertEquals("Dominant pollutant: PM2_5", b.aqiDominantText.text.toString())
        assertEquals("24.6", b.pm25Text.text.toString())
        assertEquals("1.2", b.nh3Text.text.toString())
        assertEquals(R.drawable.icon_moderate, iconOf(activity))
        // Progress equals the AQI of 77, the same one-to-one rule the table below shows for values
        // up to 200.
        assertEquals(77, b.seekBar.progress)
    }

    @Test
    fun noConnectionShowsToastAndSendsNothing() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(AirQualityMeterActivity::class.java).setup().get()
        // Nothing ends this wait early. An empty value text after 500 ms shows that no air-quality
        // result was applied.
        idleFor(500)
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        assertEquals("", activity.binding.aqiValueText.text.toString())
    }

    @Test
    fun levelBandsAndBarPositionFollowTheAqi() {
        val activity = Robolectric.buildActivity(AirQualityMeterActivity::class.java).setup().get()
        idleFor(10_000) { activity.binding.aqiValueText.text.isNotEmpty() }
        // Replaces each object that starts with an "en" key followed by more keys with just its
        // quoted "en" value. For example, {"en":"Moderate","fr":"Modéré"} becomes "Moderate", so
        // Gson can read those fields as plain strings.
        val record = File("stubs/apidata/air_quality.json").readText()
            .replace(Regex("\\{\"en\":(\"[^\"]*\"),[^}]*\\}"), "$1")
        val base = Gson().fromJson(record, Array<AqmResponse>::class.java)[0]
        // Pairs each AQI with its expected icon and bar progress. 50 is still good and 51 is
        // moderate, and progress equals the AQI up to 200. Above 200 the bar grows more slowly:
        // 201 gives 200, 260 gives 230 and 400 gives 275.
        val cases = listOf(
            50 to (R.drawable.icon_good to 50),
            51 to (R.drawable.icon_moderate to 51),
            150 to (R.drawable.icon_unhealthy_sensitive to 150),
            200 to (R.drawable.icon_unhealthy to 200),
            201 to (R.drawable.icon_very_unhealthy to 200),
            260 to (R.drawable.icon_very_unhealthy to 230),
            400 to (R.drawable.icon_hazardous to 275)
        )
        for ((aqi, expected) in cases) {
            // copy() keeps every other field of the served record, so only the AQI changes between
            // cases. updateViews is called directly, with no network involved.
            activity.updateViews(base.copy(aqiOverall = aqi))
            assertEquals("icon for $aqi", expected.first, iconOf(activity))
            assertEquals("bar for $aqi", expected.second, activity.binding.seekBar.progress)
        }
        // The bar is expected to be disabled, so the user cannot drag it.
        assertTrue(!activity.binding.seekBar.isEnabled)
    }
}
