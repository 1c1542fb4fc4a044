/*
 * Runs the main screen against a stub weather server, a sticky battery broadcast and preset
 * preferences. It checks the room temperature reading, the outdoor weather, the offline toast,
 * navigation and result handling, the first-use guide, the notification permission flow, and the
 * fallback when location is switched off.
 */
package com.brirodex.roomtemp

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import apiserver.ApiServer
import app.ui.MainActivityCallbacks
import app.util.AppSettings
import app.widget.LocationModel
import com.brirodex.roomtemp.airqualitymeter.AirQualityMeterActivity
import com.brirodex.roomtemp.forecast.WeatherForecastActivity
import com.brirodex.roomtemp.location.ManualLocationActivity
import com.brirodex.roomtemp.premium.PremiumActivity
import com.brirodex.roomtemp.review.FeedbackActivity
import com.brirodex.roomtemp.services.CustomNotificationService
import com.brirodex.roomtemp.setting.SettingV2Activity
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Started before every test and stopped after it, so each test gets a fresh stub on a free
     * port.
     */
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        server = ApiServer.start(File("stubs/apidata"), 0)
        // The sticky battery broadcast reports temperature 300, which the tests read as 30.0 °C.
        RuntimeEnvironment.getApplication()
            .sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 300))
        // The guide is marked as shown and a saved location is provided, so a normal start goes
        // straight to the weather. The coordinates 52.52 and 13.405 make the stub answer with
        // Berlin, DE.
        AppSettings.getInstance().preferences.edit()
            .putString("API_BASE_URL", server.baseUrl())
            .putBoolean("POPUP_GUIDE_SHOWN", true)
            .putString("location_coordinates", Gson().toJson(LocationModel(52.52, 13.405)))
            .commit()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Works like waitFor in the wallpaper test: it polls the main looper for up to 10 seconds and
     * does not fail on its own.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun ratingBelowFiveOpensFeedbackAndFiveStarsRunTheInAppReview() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A rating below five opens the feedback screen.
        MainActivityCallbacks(activity, 7).onRatingSelected(3f)
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        MainActivityCallbacks(activity, 7).onRatingSelected(5f)
        // A five-star rating starts the in-app review, which sets IS_IN_APP_REVIEW_SHOWN when it
        // finishes.
        idleUntil { AppSettings.getInstance().preferences.getBoolean("IS_IN_APP_REVIEW_SHOWN", false) }
        assertTrue(AppSettings.getInstance().preferences.getBoolean("IS_IN_APP_REVIEW_SHOWN", false))
    }

    @Test
    fun returningUserSeesRoomTemperatureAndOutdoorWeather() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Battery 30.0 °C read as the basic widget does: (30 - 8) * 0.5 + 11.
        assertEquals("22.0", activity.binding.temperatureText.text.toString())
        idleUntil { activity.binding.tvCityName.text.isNotEmpty() }
        assertEquals("Berlin, DE", activity.binding.tvCityName.text.toString())
        // The stored outdoor value is 2.85, and the screen shows it rounded to 3°C.
        assertEquals("3\u00b0C", activity.binding.tvOutdoorTemp.text.toString())
        assertEquals("81%", activity.binding.tvHumidity.text.toString())
        assertEquals(2.85f, AppSettings.getInstance().preferences.getFloat("OUT_DOOR_TEMP", 0f), 0.01f)
    }

    @Test
    fun weatherErrorWhileOfflineTellsToTurnOnTheInternet() {
        // With the server stopped and no active network, the weather request fails and the offline
        // toast appears.
        server.stop()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.please_turn_on_your_internet), ShadowToast.getTextOfLatestToast())
        // After the error, the city name stays empty.
        assertEquals("", activity.binding.tvCityName.text.toString())
    }

    @Test
    fun buttonsOpenTheirScreens() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shadow = shadowOf(activity)
        activity.binding.forecastButton.performClick()
        // The forecast button's launch is posted, so the looper has to run before the started
        // activity can be read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WeatherForecastActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        activity.binding.premiumButton.performClick()
        assertEquals(PremiumActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        activity.binding.locationButton.performClick()
        val location = shadow.nextStartedActivity
        assertEquals(ManualLocationActivity::class.java.name, location.component!!.className)
        // The location screen is opened with locate_extra_key set to true.
        assertTrue(location.getBooleanExtra("locate_extra_key", false))
        // The place chosen there becomes the main screen's location.
        shadow.receiveResult(location, Activity.RESULT_OK,
            Intent().putExtra("saved_location_lat", -33.8688).putExtra("saved_location_lng", 151.2093))
        // The returned coordinates, -33.8688 and 151.2093, make the stub answer with Sydney, AU.
        idleUntil { activity.binding.tvCityName.text.startsWith("Sydney") }
        assertEquals("Sydney, AU", activity.binding.tvCityName.text.toString())
        // The air-quality tap deferred behind an interstitial opens the air-quality screen.
        MainActivityCallbacks(activity, 4).runAction()
        assertEquals(AirQualityMeterActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }

    @Test
    fun settingsResultInFahrenheitRedrawsTheRoomTemperature() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.settingsButton.performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(SettingV2Activity::class.java.name, settings.component!!.className)
        // The current room reading of 22.0 °C is passed to settings as the calibration default.
        assertEquals(22.0f, settings.getFloatExtra("CALIBRATION_DEFAULT_TEMP", 0f))
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, Intent().putExtra("TEMP_UNIT_RESULT", "F"))
        shadowOf(Looper.getMainLooper()).idle()
        // Switching to Fahrenheit redraws 22.0 °C as 22 × 9 / 5 + 32 = 71.6.
        assertEquals("71.6", activity.binding.temperatureText.text.toString())
    }

    @Test
    fun firstUseGuideShowsTwoBalloonsThenRemembersItAndStartsTheAds() {
        // Resetting the flag makes the guide run on this start.
        AppSettings.getInstance().preferences.edit().putBoolean("POPUP_GUIDE_SHOWN", false).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val first = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(first.isShowing)
        // Pressing the first balloon's button closes it and opens the second balloon.
        first.contentView.findViewById<Button>(R.id.balloon_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val second = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(!first.isShowing && second.isShowing)
        assertEquals(activity.getString(R.string.guide_balloon_card),
            second.contentView.findViewById<TextView>(R.id.balloon_text)!!.text.toString())
        second.contentView.findViewById<Button>(R.id.balloon_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the second balloon's button stores the flag that the guide has been shown.
        assertTrue(AppSettings.getInstance().preferences.getBoolean("POPUP_GUIDE_SHOWN", false))
        // The banner found no ad, so its slot is gone.
        assertEquals(View.GONE, activity.binding.adContainer.visibility)
    }

    @Test
    fun allowingNotificationsStartsTheWeatherServiceOnceGranted() {
        // Granted already during onboarding: the main screen still asks once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Accepting the explanation dialog leads to the system permission request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // The test answers the request by hand with a grant, which stores the flag and starts the
        // notification service.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(AppSettings.getInstance().preferences.getBoolean("Is_NOTIFICATION_PERMISSION_ENABLED", false))
        assertEquals(CustomNotificationService::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService.component!!.className)
        // Once answered, a later start asks no more.
        ShadowAlertDialog.reset()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // On a later start, the stored answer prevents the dialog from being shown again.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun locationSwitchedOffAsksToTurnItOnThenFallsBackToTheSavedPlace() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Location permission is granted, but location services are off, which leads the screen to
        // ask for them to be switched on.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The request to switch location on is sent with request code 101.
        assertEquals(101, shadowOf(activity).lastIntentSenderRequest.requestCode)
        // Location left off: the saved place's weather shows instead.
        shadowOf(activity).callOnActivityResult(101, Activity.RESULT_CANCELED, null)
        idleUntil { activity.binding.tvCityName.text.isNotEmpty() }
        assertEquals("Berlin, DE", activity.binding.tvCityName.text.toString())
    }
}
