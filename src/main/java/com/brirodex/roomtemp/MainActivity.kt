/*
 * Drives the main screen. It shows a room temperature taken once per resume or refresh, and
 * current outdoor weather from OpenWeatherMap for either a live fused-location fix or the location
 * saved under location_coordinates. onCreate registers result launchers and click listeners that
 * are small helper classes, each given this activity and an integer tag. The room reading is kept
 * in Celsius in roomTemp and converted only when drawn, while outdoor values arrive in Kelvin and
 * are kept as text in fields such as outdoorTemp and apparentTemp. A main-looper handler is armed
 * in onResume and emptied in onPause, and interstitials are paced by a tap counter.
 */
package com.brirodex.roomtemp

import android.Manifest
import android.app.AlertDialog
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.dispatch.TaggedDispatcher
import app.edgetoedge.EdgeToEdgeHelper
import app.ui.ActionClickListener
import app.ui.AdLoadCallback
import app.ui.DelayedUiTask
import app.ui.FullScreenAdCallback
import app.ui.LocationClickListener
import app.ui.LocationResultCallback
import app.ui.MainActivityCallbacks
import app.ui.MainActivityTask
import app.ui.NotificationAllowListener
import app.ui.ServiceDisableListener
import app.ui.TemperatureTextUpdater
import app.ui.WeatherErrorListener
import app.ui.WeatherResponseListener
import app.util.AppSettings
import app.widget.LocationModel
import base.BaseActivity
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.brirodex.roomtemp.airqualitymeter.AirQualityMeterActivity
import com.brirodex.roomtemp.databinding.ActivityMainBinding
import com.brirodex.roomtemp.forecast.WeatherForecastActivity
import com.brirodex.roomtemp.services.CustomNotificationService
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.brirodex.roomtemp.utils.ForecastUtils
import com.brirodex.roomtemp.utils.UiUtils
import com.brirodex.roomtemp.utils.AppUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The main screen: room temperature, outdoor weather for the current or saved location, and the
 * buttons to the other screens.
 */
class MainActivity : BaseActivity() {

    companion object {
        @JvmField
        val INITIAL_STATE = 0

        /** Interstitials show on every third counted tap. */
        private const val INTERSTITIAL_EVERY = 3

        @JvmStatic
        fun updateTempDisplay(activity: MainActivity) {
            // Any stored unit other than exactly "F" is shown in Celsius. Only the outdoor and
            // feels-like texts are redrawn here; the room reading has its own switch in
            // showRoomTemperature.
            if (RoomThermometerApp.appSettings().getTemperatureUnit() == "F") {
                activity.showFahrenheitDetails()
            } else {
                activity.showCelsiusDetails()
            }
        }
    }

    /**
     * Assigned in onCreate right after inflation; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    lateinit var bannerAd: AdView
    lateinit var fusedLocationClient: FusedLocationProviderClient
    lateinit var locationCallback: LocationCallback
    lateinit var reviewManager: ReviewManager
    lateinit var premiumLauncher: ActivityResultLauncher<Intent>
    lateinit var settingsLauncher: ActivityResultLauncher<Intent>
    lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>
    lateinit var locationSettingsLauncher: ActivityResultLauncher<Intent>

    /**
     * Null while no interstitial is loaded; showInterstitialAd then runs the action directly, and
     * loadInterstitialAd may start a new load.
     */
    @JvmField var interstitialAd: InterstitialAd? = null
    /**
     * Set before a load starts, so that repeated calls to loadInterstitialAd do not request a
     * second ad while one is pending.
     */
    @JvmField var isInterstitialLoading = false
    @JvmField var city = ""
    @JvmField var outdoorTemp = "#"
    @JvmField var humidity = ""
    @JvmField var windSpeed = ""
    /**
     * Feels-like value in Kelvin, as text; while it is empty, the details methods leave the
     * feels-like line alone.
     */
    @JvmField var apparentTemp = ""
    /**
     * Sunrise and sunset are in Unix seconds; 0 means not yet known, and showSunTimes then draws
     * nothing.
     */
    @JvmField var sunriseTime = 0L
    @JvmField var sunsetTime = 0L
    @JvmField var lastPressure = 0.0
    @JvmField var lastLocation: Location? = null
    /**
     * Query fragment such as lat=51.5&lon=-0.12; while it is empty, fetchWeather returns without
     * sending a request.
     */
    @JvmField var latLong = ""
    @JvmField var latitude = ""
    @JvmField var longitude = ""
    /**
     * When set, the next onResume clears it and calls requestLocation once.
     */
    @JvmField var needsLocationOnResume = false
    /**
     * True from registering for the ambient sensor until its first event or onPause.
     */
    @JvmField var isWaitingForSensor = false
    @JvmField var isRefreshScheduled = false
    /**
     * Bound to the main looper, so its tasks run on the UI thread.
     */
    @JvmField val refreshHandler = Handler(Looper.getMainLooper())

    private var adCounter = 0
    /**
     * Last room reading in Celsius, with any calibration offset added. It is null until the first
     * reading, and the show methods return early while it is null.
     */
    private var roomTemp: Double? = null
    private lateinit var sensorManager: SensorManager

    private val sensorListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // Unregistering on the first event makes each registration yield a single reading.
            sensorManager.unregisterListener(this)
            isWaitingForSensor = false
            // Ambient temperature events carry degrees Celsius in values[0].
            showRoomTemperature(event.values[0].toDouble())
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        EdgeToEdgeHelper.getInstance(this)
        val wallpaper = AppSettings.getInstance().preferences.getString("IMAGE_CODE_KEY", "")!!
        if (wallpaper.isNotEmpty()) {
            // The process-wide selection is seeded from preferences only when nothing in this
            // process has set it yet.
            if (ForecastUtils.selectedWallpaper.isEmpty()) ForecastUtils.selectedWallpaper = wallpaper
            UiUtils.loadBitmap(binding.wallpaperImage, wallpaper) { binding.wallpaperImage.setImageBitmap(it as Bitmap?) }
        }
        sensorManager = getSystemService(SensorManager::class.java)!!

        // Launchers must be registered while the activity is being created, before it starts; tags
        // 0 to 3 tell MainActivityCallbacks which result it is handling.
        notificationPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission(), MainActivityCallbacks(this, 0))
        premiumLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityCallbacks(this, 1))
        settingsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityCallbacks(this, 2))
        locationSettingsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val data = result.data
                // Only a successful result that carries saved_location_lat is stored; a missing
                // saved_location_lng reads as 0.0.
                if (result.resultCode == RESULT_OK && data != null && data.hasExtra("saved_location_lat")) {
                    val location = LocationModel(data.getDoubleExtra("saved_location_lat", 0.0), data.getDoubleExtra("saved_location_lng", 0.0))
                    // The coordinates are saved as LocationModel JSON, the form that
                    // loadManualLocation parses.
                    getSharedPreferences(AppSettings.PREFS_NAME, MODE_PRIVATE).edit()
                        .putString("location_coordinates", Gson().toJson(location)).apply()
                }
                // Runs for every result, including cancelled ones and ones without coordinates,
                // after any save above.
                MainActivityCallbacks(this, 3).onActivityResult(result)
            }

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        locationCallback = LocationResultCallback(this, 0)
        reviewManager = ReviewManagerFactory.create(this)

        binding.premiumButton.setOnClickListener(ActionClickListener(this, 0))
        binding.refreshButton.setOnClickListener(ActionClickListener(this, 1))
        binding.rateButton.setOnClickListener(ActionClickListener(this, 2))
        binding.airQualityButton.setOnClickListener(ActionClickListener(this, 4))
        binding.forecastButton.setOnClickListener(ActionClickListener(this, 5))
        binding.settingsButton.setOnClickListener(ActionClickListener(this, 6))
        binding.locationButton.setOnClickListener(LocationClickListener(this, 0))

        // A location is asked for on every creation: a fresh fix with permission, the saved one
        // without it.
        requestLocation()

        // Until the popup guide has been shown, ads are not started from here. The guide task is
        // posted to the info card, so it runs on the UI thread after the card is attached.
        if (!AppSettings.getInstance().preferences.getBoolean("POPUP_GUIDE_SHOWN", false)) {
            binding.infoCard.post(DelayedUiTask(this, 1))
        } else {
            initAds()
        }
        askNotificationPermission()
    }

    override fun onResume() {
        super.onResume()
        registerSensorListener()
        isRefreshScheduled = true
        // Clearing first keeps at most one refresh task pending, however often onResume runs; it
        // also drops anything else posted to this handler.
        refreshHandler.removeCallbacksAndMessages(null)
        // The refresh task runs 60000 ms (one minute) after resuming.
        refreshHandler.postDelayed(DelayedUiTask(this, 0), 60000)
        if (needsLocationOnResume) {
            needsLocationOnResume = false
            requestLocation()
        }
    }

    override fun onPause() {
        super.onPause()
        isRefreshScheduled = false
        // Removing the callbacks keeps the refresh task from firing while the screen is not in the
        // foreground.
        refreshHandler.removeCallbacksAndMessages(null)
        // Cancels a sensor reading that has not arrived yet, so no reading lands after the pause.
        sensorManager.unregisterListener(sensorListener)
        isWaitingForSensor = false
    }

    /**
     * Takes one room reading: the ambient temperature sensor where the device has one, otherwise
     * the battery temperature broadcast, read the way the basic widget reads it.
     */
    fun registerSensorListener() {
        val sensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE)
        // Null means the device has no ambient temperature sensor.
        if (sensor != null) {
            isWaitingForSensor = true
            sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
            return
        }
        // Registering a null receiver for the sticky battery broadcast returns its last intent
        // without subscribing.
        val intent = applicationContext.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // The battery extra is in tenths of a degree. For example, 300 gives 30.0, then (30.0 - 8)
        // * 0.5 + 11.0 = 22.0; with no intent the result is (0 - 8) * 0.5 + 11.0 = 7.0.
        val temperature = ((if (intent != null) intent.getIntExtra("temperature", 0) / 10.0f else 0.0f) - 8) * 0.5 + 11.0
        showRoomTemperature(temperature)
    }

    private fun showRoomTemperature(celsius: Double) {
        val prefs = AppSettings.getInstance().preferences
        var temperature = celsius
        if (prefs.getBoolean("IS_CALIBRATED_TEMP_ENABLED_CODE_KEY", false)) {
            // The offset is added in Celsius before any conversion. For example, a reading of 22.0
            // with offset -1.5 stores 20.5, which is shown as 68.9 in Fahrenheit.
            temperature += prefs.getFloat("CALIBRATED_TEMP_CODE_KEY", 0.0f)
        }
        roomTemp = temperature
        if (RoomThermometerApp.appSettings().getTemperatureUnit() == "F") showFahrenheit() else showCelsius()
    }

    fun showCelsius() {
        // With no reading yet, the unit label is left unchanged as well.
        val temperature = roomTemp ?: return
        binding.temperatureUnit.text = "\u00b0C"
        runOnUiThread(TemperatureTextUpdater(this, temperature))
    }

    fun showFahrenheit() {
        val temperature = roomTemp ?: return
        binding.temperatureUnit.text = "\u00b0F"
        // For example, 20.0 °C gives 20 * 9 / 5 + 32 = 68.0 °F.
        runOnUiThread(TemperatureTextUpdater(this, temperature * 9.0 / 5.0 + 32.0))
    }

    fun showCelsiusDetails() {
        // Converts Kelvin to Celsius and rounds to a whole degree; for example, 295.15 gives 22°C.
        binding.tvOutdoorTemp.text = "${Math.round(outdoorTemp.toDouble() - 273.15)}\u00b0C"
        if (apparentTemp.isNotEmpty()) {
            binding.tvFeelsLike.text =
                getString(R.string.feels_like, "${Math.round(apparentTemp.toDouble() - 273.15)}\u00b0C")
        }
    }

    fun showFahrenheitDetails() {
        binding.tvOutdoorTemp.text = "${Math.round(AppUtils.kelvinToFahrenheit(outdoorTemp.toDouble()))}\u00b0F"
        if (apparentTemp.isNotEmpty()) {
            binding.tvFeelsLike.text =
                getString(R.string.feels_like, "${Math.round(AppUtils.kelvinToFahrenheit(apparentTemp.toDouble()))}\u00b0F")
        }
    }

    /** [speed] is in m/s, as the weather API sends it. */
    fun updateWindSpeed(speed: String) {
        // A speed that does not parse leaves the wind text as it was.
        val metersPerSecond = speed.toDoubleOrNull() ?: return
        // Any unit setting other than m/s or mph, including a missing one, shows km/h. For
        // example, 5 m/s reads "5.0 m/s", "11.2 mph" or "18.0 km/h". Locale.US keeps the decimal
        // point a dot.
        binding.tvWind.text = when (val unit = AppSettings.getInstance().preferences.getString("WIND_SPEED_CODE_KEY", "")) {
            "m/s", "mph" -> String.format(Locale.US, "%.1f %s", if (unit == "mph") metersPerSecond * 2.23694 else metersPerSecond, unit)
            else -> String.format(Locale.US, "%.1f km/h", metersPerSecond * 3.6)
        }
    }

    /** [pressure] is in hPa (= mbar), as the weather API sends it. */
    fun updatePressureDisplay(pressure: Double) {
        // For 1013 hPa the text is "1.013 bar", "14.69 psi", "29.91 inHg" or "760 mmHg", and "1013
        // mbar" for any other or missing setting.
        binding.tvPressure.text = when (val unit = AppSettings.getInstance().preferences.getString("AIR_PRESSURE_CODE_KEY", "")) {
            "bar" -> String.format(Locale.US, "%.3f %s", pressure / 1000.0, unit)
            "psi" -> String.format(Locale.US, "%.2f %s", pressure * 0.0145038, unit)
            "inHg" -> String.format(Locale.US, "%.2f %s", pressure * 0.02953, unit)
            "mmHg" -> String.format(Locale.US, "%.0f %s", pressure * 0.750062, unit)
            else -> String.format(Locale.US, "%.0f mbar", pressure)
        }
    }

    /** Sunrise and sunset are Unix seconds. */
    fun showSunTimes(sunrise: Long, sunset: Long) {
        // If either time is unknown, the previous text stays in place.
        if (sunrise == 0L || sunset == 0L) return
        // Any stored value other than 12 gives the 24-hour pattern.
        val pattern = if (AppSettings.getInstance().preferences.getInt("TIME_FORMAT_CODE_KEY", 24) == 12) "h:mm a" else "HH:mm"
        val format = SimpleDateFormat(pattern, Locale.getDefault())
        // Seconds become milliseconds for Date, and the times are shown in the device's default
        // time zone.
        binding.tvSunTimes.text = "\u2191 ${format.format(Date(sunrise * 1000))}  \u2193 ${format.format(Date(sunset * 1000))}"
    }

    /** Asks the home-screen widgets of this app to redraw. */
    fun updateWidgets() {
        val manager = AppWidgetManager.getInstance(this) ?: return
        // Only providers with at least one placed widget get a broadcast, addressed to that
        // provider and carrying its ids, as AppWidgetProvider.onUpdate expects.
        for (provider in manager.getInstalledProvidersForPackage(packageName, null)) {
            val ids = manager.getAppWidgetIds(provider.provider)
            if (ids.isEmpty()) continue
            sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(provider.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            )
        }
    }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * A fresh fix when the location permission is held (once the location settings allow it),
     * otherwise the saved location.
     */
    fun requestLocation() {
        if (hasLocationPermission()) {
            checkLocationSettings()
        } else {
            loadManualLocation()
        }
    }

    /**
     * Asks whether the device's location settings satisfy the request. TaggedDispatcher.onComplete
     * takes the answer: it requests updates, or starts the resolution under request code 101.
     */
    fun checkLocationSettings() {
        // High accuracy with a 10000 ms (10 s) interval, the same request that
        // requestLocationUpdates then makes.
        val request = LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L).build())
            .build()
        // Binding the listener to this activity drops it once the activity stops.
        LocationServices.getSettingsClient(this).checkLocationSettings(request)
            .addOnCompleteListener(this, TaggedDispatcher(0, this))
    }

    /** The resolution's answer: updates once location is switched on, otherwise the saved location. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 101, the resolution started after a failed settings check, is handled
        // here.
        if (requestCode != 101) return
        if (resultCode == RESULT_OK) requestLocationUpdates() else loadManualLocation()
    }

    fun showContentViews() {
        binding.contentContainer.visibility = View.VISIBLE
    }

    fun requestLocationUpdates() {
        try {
            // Fixes keep arriving on the main looper, about every 10 s, until the callback is
            // removed.
            fusedLocationClient.requestLocationUpdates(
                LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L).build(),
                locationCallback,
                Looper.getMainLooper()
            )
        } catch (e: SecurityException) {
            // A permission revoked between the check and this call is only logged; no weather is
            // fetched on this path.
            Log.e("MainActivity", "Lost location permission. $e")
        }
    }

    /** Reads the saved location (location_coordinates) and fetches its weather. */
    fun loadManualLocation() {
        // With no saved location, nothing is fetched and the shown weather stays as it was.
        val json = getSharedPreferences(AppSettings.PREFS_NAME, MODE_PRIVATE).getString("location_coordinates", null) ?: return
        val location = Gson().fromJson(json, LocationModel::class.java) ?: return
        latitude = location.lat.toString()
        longitude = location.lng.toString()
        // Uses the Double.toString forms; for example, lat 51.5 and lng -0.12 give
        // lat=51.5&lon=-0.12.
        latLong = "lat=$latitude&lon=$longitude"
        fetchWeather()
    }

    fun fetchWeather() {
        if (latLong.isEmpty()) return
        // No units parameter is sent, so OpenWeatherMap answers in Kelvin, which the details
        // methods convert; lang comes from the app's language setting.
        val url = "https://api.openweathermap.org/data/2.5/weather?$latLong" +
            "&appid=YOUR_OPENWEATHERMAP_API_KEY&lang=${AppSettings.getInstance().getLanguageCode()}"
        // The response goes to WeatherResponseListener and any failure to WeatherErrorListener.
        EdgeToEdgeHelper.addToRequestQueue(
            StringRequest(Request.Method.GET, url, WeatherResponseListener(this), WeatherErrorListener(this))
        )
    }

    fun refreshData() {
        // A refresh renews both halves of the screen: a new room reading and a new location.
        registerSensorListener()
        requestLocation()
    }

    fun openAirQualityMeter() {
        startActivity(Intent(this, AirQualityMeterActivity::class.java))
    }

    fun openWeatherForecast() {
        startActivity(Intent(this, WeatherForecastActivity::class.java))
    }

    fun incrementAdCounter() {
        adCounter++
    }

    /**
     * adCounter starts at 0, so with an ad loaded this is true at counts 0, 3, 6 and so on.
     */
    fun shouldShowInterstitial(): Boolean = interstitialAd != null && adCounter % INTERSTITIAL_EVERY == 0

    /** Runs the tapped action after the interstitial closes, or at once when there is none. */
    fun showInterstitialAd(callback: MainActivityCallbacks) {
        val ad = interstitialAd
        if (ad == null) {
            callback.runAction()
            return
        }
        ad.setFullScreenContentCallback(FullScreenAdCallback(this, callback))
        ad.show(this)
    }

    fun loadInterstitialAd() {
        // A premium user, a load already in flight or an ad already waiting each skips the load.
        if (RoomThermometerApp.appSettings().isPremium() || isInterstitialLoading || interstitialAd != null) return
        isInterstitialLoading = true
        // AdLoadCallback receives the loaded ad or the failure.
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", AdRequest.Builder().build(), AdLoadCallback(this))
    }

    /** Premium users get no ads; everyone else gets the banner and the interstitial. */
    fun initAds() {
        if (RoomThermometerApp.appSettings().isPremium()) {
            binding.adContainer.visibility = View.GONE
            return
        }
        MainActivityTask(this, 1).run()
    }

    /** Starts the weather notification service, which schedules the hourly weather work. */
    fun schedulePeriodicWork() {
        // A service started this way must call startForeground within a few seconds, or the system
        // ends it with an error.
        ContextCompat.startForegroundService(this, Intent(this, CustomNotificationService::class.java))
    }

    private fun askNotificationPermission() {
        // Below API 33, notifications need no runtime permission, so nothing is asked.
        if (Build.VERSION.SDK_INT < 33) return
        val prefs = AppSettings.getInstance().preferences
        // Either key being present means the user has answered before, so no dialog is shown
        // again. The service starts only if the permission is granted and the saved flag is true.
        if (prefs.contains("ENABLE_SERVICE") || prefs.contains("Is_NOTIFICATION_PERMISSION_ENABLED")) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED &&
                prefs.getBoolean("Is_NOTIFICATION_PERMISSION_ENABLED", false)) schedulePeriodicWork()
            return
        }
        AlertDialog.Builder(this)
            .setTitle(R.string.notification_dialog_title)
            .setMessage(R.string.notification_dialog_message)
            .setPositiveButton(R.string.notification_dialog_allow, NotificationAllowListener(this))
            .setNegativeButton(R.string.notification_dialog_deny, ServiceDisableListener())
            .show()
    }
}
