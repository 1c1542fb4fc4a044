/*
 * Runs a weather forecast screen that shows a summary card for the first entry of a daily forecast
 * and a horizontal list of hourly entries. onCreate looks up every required view, builds the
 * binding, and reads the language, temperature unit, time format and premium flag from
 * AppSettings. It then either posts an ad task or hides the ad container, and, when the network is
 * up, queues one daily request and one hourly request through EdgeToEdgeHelper. The public update
 * methods take parsed responses and fill the views, so langCode, tempUnit and timeFormatCode must
 * already be set by onCreate when they run. The lifecycle overrides pause, resume and destroy the
 * ad view unless isOfflineMode is set.
 */
package com.brirodex.roomtemp.forecast

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.feedback.MultiTypeAdapter
import base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.android.volley.Request
import com.android.volley.toolbox.StringRequest
import com.brirodex.roomtemp.utils.AppUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdView
import com.brirodex.roomtemp.databinding.WeatherForecastBinding
import com.brirodex.roomtemp.utils.ForecastUtils
import com.brirodex.roomtemp.utils.UiUtils
import com.google.android.material.card.MaterialCardView
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.model.HourlyForecastResponse
import com.brirodex.roomtemp.model.HourlyWeatherData
import com.brirodex.roomtemp.model.ThirtyDayForecastResponse
import app.edgetoedge.EdgeToEdgeHelper
import app.edgetoedge.HorizontalSpacingDecoration
import com.brirodex.roomtemp.airqualitymeter.SettingsHelper
import app.background.MultiTaskHandler
import app.util.AppSettings
import app.tasks.DispatchRunnable
import androidx.viewbinding.ViewBindings as ViewFinder
import weather.forecast.ui.ForecastAdapter
import weather.forecast.ui.ForecastResponseListener
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds all screen state in fields so the request callbacks, which get this activity as a
 * constructor argument, can call back into the public methods below.
 */
class WeatherForecastActivity : BaseActivity() {

    /**
     * Assigned in onCreate only after every required view was found; any method that reads it
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: WeatherForecastBinding

    /**
     * Copied from the premium flag in onCreate. When true, the ad container is hidden, the ad
     * pause, resume and destroy steps are skipped, and the daily summary comes from
     * fetchClimateForecast instead of the five-entry request.
     */
    var isOfflineMode = false
    /**
     * Set to true by fetchClimateForecast and never reset in this class.
     */
    var climateRequested = false
    /**
     * Null until the first daily response arrives; the first response creates the adapter, and
     * later ones replace its forecasts list and refresh it in place.
     */
    var thirtyDayAdapter: ForecastAdapter? = null
    /**
     * Set in onCreate to the part of the app language code before the first "-", for example
     * "en-US" becomes "en" and "fr" stays "fr". It feeds hourlyForecastUrl and both adapters.
     */
    lateinit var langCode: String
    /**
     * Compared with "F" ignoring case; "F" or "f" shows Fahrenheit, and any other value makes the
     * update methods subtract 273.15 and show Celsius.
     */
    lateinit var tempUnit: String
    /**
     * Read in onCreate from the "TIME_FORMAT_CODE_KEY" preference, with 0 when the key is absent,
     * and passed unchanged to the hourly adapter.
     */
    var timeFormatCode: Int = 0

    /**
     * Paused, resumed and destroyed by the lifecycle overrides only when isOfflineMode is false;
     * onDestroy sets it back to null after destroying it.
     */
    var adView: AdView? = null

    // Location part of every forecast query, built once on first use
    val locationQuery: String by lazy {
        // The "extra_lat_long_key" intent extra wins when present; otherwise the saved coordinates
        // are joined, so latitude 10.5 and longitude 20 give "lat=10.5&lon=20". Being lazy, it is
        // fixed on first read, so a later intent change does not alter it.
        intent.getStringExtra("extra_lat_long_key")
            ?: "lat=${SettingsHelper.getLatitude(this)}&lon=${SettingsHelper.getLongitude(this)}"
    }

    /**
     * Declared without an initializer and assigned in init, so the launcher exists from
     * construction onward.
     */
    val premiumLauncher: ActivityResultLauncher<Intent>

    init {
        // Registered while the activity is being constructed, which meets the AndroidX rule that
        // registerForActivityResult must be called before the activity is started; the result goes
        // to a ForecastResponseListener bound to this activity.
        premiumLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ForecastResponseListener(this, 0))
    }

    /**
     * Rebuilt on every read. It reads the langCode field, so it only works after onCreate assigned
     * it, and it asks for 24 entries.
     */
    private val hourlyForecastUrl: String
        get() {
            return "https://pro.openweathermap.org/data/2.5/forecast/hourly?$locationQuery&appid=YOUR_API_KEY&lang=$langCode" + "&cnt=24"
        }

    private val thirtyDayForecastUrl: String
        get() {
            // Works out its own language code instead of reading the langCode field; the local val
            // shadows the field within this getter.
            val lang = AppSettings.getInstance().getLanguageCode()
            val langParts = lang.split("-")
            // A code with a hyphen keeps only the part before the first one, for example "pt-BR"
            // gives "pt"; a code without a hyphen is used whole.
            val langCode =
                if (lang.contains("-")) langParts[0] else lang
            // Asks the climate endpoint for 5 entries, unlike fetchClimateForecast, which sends no
            // count.
            return "https://pro.openweathermap.org/data/2.5/forecast/climate?$locationQuery&appid=YOUR_API_KEY&lang=$langCode" + "&cnt=5"
        }

    override fun attachBaseContext(newBase: Context) {
        // The context is wrapped before super.attachBaseContext, so resources this activity loads
        // later come from the wrapped context.
        val context = AppUtils.wrapLocale(newBase)
        super.attachBaseContext(context)
    }

    /**
     * Builds the binding, reads settings, starts the ad and network work, and wires the back
     * button. If any required view is missing it throws instead of showing the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // Called ahead of super.onCreate, so its setting is applied before the base class finishes
        // creating the activity.
        AppUtils.applyThemeMode()
        super.onCreate(savedInstanceState)

        EdgeToEdgeHelper.enableEdgeToEdge(this)

        // Inflated with no parent and without attaching; the root is later handed to
        // setContentView directly.
        val view = layoutInflater.inflate(R.layout.weather_forecast, null, false)
        // Look up every required view; the id of the first missing one is reported below
        var i = R.id.back_button
        // Each step stores the id in i before looking it up, so when a lookup returns null the
        // chain falls through with i still naming the missing view, and the code after the chain
        // reports it.
        val appCompatImageView: AppCompatImageView? = ViewFinder.findChildViewById(view, i)
        if (appCompatImageView != null) {
            i = R.id.climate_card
            val materialCardView: MaterialCardView? = ViewFinder.findChildViewById(view, i)
            if (materialCardView != null) {
                i = R.id.thirty_day_list
                val recyclerView: RecyclerView? = ViewFinder.findChildViewById(view, i)
                if (recyclerView != null) {
                    i = R.id.thirty_day_shimmer
                    val shimmerFrameLayout: ShimmerFrameLayout? = ViewFinder.findChildViewById(view, i)
                    if (shimmerFrameLayout != null) {
                        i = R.id.carousel_indicator
                        // Some lookups, like this one, are only checked for presence and the view
                        // is not kept; the binding constructor receives just the views held in
                        // locals.
                        if (ViewFinder.findChildViewById<AppCompatTextView>(view, i) != null) {
                            i = R.id.climate_icon
                            if (ViewFinder.findChildViewById<AppCompatTextView>(view, i) != null) {
                                i = R.id.climate_temperature_range
                                val appCompatTextView: AppCompatTextView? = ViewFinder.findChildViewById(view, i)
                                if (appCompatTextView != null) {
                                    i = R.id.forecast_ad_container
                                    val frameLayout: FrameLayout? = ViewFinder.findChildViewById(view, i)
                                    if (frameLayout != null) {
                                        // The root is cast to ConstraintLayout here; a different
                                        // root type in the layout would throw ClassCastException.
                                        val constraintLayout = view as ConstraintLayout
                                        i = R.id.forecast_shimmer
                                        val shimmerFrameLayout2: ShimmerFrameLayout? = ViewFinder.findChildViewById(view, i)
                                        if (shimmerFrameLayout2 != null) {
                                            i = R.id.forecast_stack
                                            if (ViewFinder.findChildViewById<NestedScrollView>(view, i) != null) {
                                                i = R.id.hourly_forecast_header
                                                val linearLayout: LinearLayout? = ViewFinder.findChildViewById(view, i)
                                                if (linearLayout != null) {
                                                    i = R.id.hourly_list
                                                    val recyclerView2: RecyclerView? = ViewFinder.findChildViewById(view, i)
                                                    if (recyclerView2 != null) {
                                                        i = R.id.hourly_placeholder
                                                        val frameLayout2: FrameLayout? = ViewFinder.findChildViewById(view, i)
                                                        if (frameLayout2 != null) {
                                                            i = R.id.hourly_shimmer
                                                            val shimmerFrameLayout3: ShimmerFrameLayout? = ViewFinder.findChildViewById(view, i)
                                                            if (shimmerFrameLayout3 != null) {
                                                                i = R.id.offline_banner
                                                                if (ViewFinder.findChildViewById<ImageView>(view, i) != null) {
                                                                    i = R.id.offline_progress
                                                                    if (ViewFinder.findChildViewById<ProgressBar>(view, i) != null) {
                                                                        i = R.id.thirty_day_date
                                                                        val appCompatTextView2: AppCompatTextView? = ViewFinder.findChildViewById(view, i)
                                                                        if (appCompatTextView2 != null) {
                                                                            i = R.id.thirty_day_title
                                                                            if (ViewFinder.findChildViewById<AppCompatTextView>(view, i) != null) {
                                                                                i = R.id.thirty_day_description
                                                                                val appCompatTextView3: AppCompatTextView? = ViewFinder.findChildViewById(view, i)
                                                                                if (appCompatTextView3 != null) {
                                                                                    i = R.id.thirty_day_feels_like
                                                                                    val appCompatTextView4: AppCompatTextView? = ViewFinder.findChildViewById(view, i)
                                                                                    if (appCompatTextView4 != null) {
                                                                                        i = R.id.thirty_day_header_layout
                                                                                        val constraintLayout2: ConstraintLayout? = ViewFinder.findChildViewById(view, i)
                                                                                        if (constraintLayout2 != null) {
                                                                                            i = R.id.thirty_day_hourly_shimmer
                                                                                            val shimmerFrameLayout4: ShimmerFrameLayout? = ViewFinder.findChildViewById(view, i)
                                                                                            if (shimmerFrameLayout4 != null) {
                                                                                                i = R.id.thirty_day_hourly_summary
                                                                                                if (ViewFinder.findChildViewById<MaterialCardView>(view, i) != null) {
                                                                                                    i = R.id.thirty_day_icon
                                                                                                    val lottieAnimationView: LottieAnimationView? = ViewFinder.findChildViewById(view, i)
                                                                                                    if (lottieAnimationView != null) {
                                                                                                        // constraintLayout is passed twice, once as
                                                                                                        // the root and once in a later slot.
                                                                                                        binding =
                                                                                                            WeatherForecastBinding(constraintLayout, appCompatImageView, materialCardView, recyclerView, shimmerFrameLayout, appCompatTextView, frameLayout, constraintLayout, shimmerFrameLayout2, linearLayout, recyclerView2, frameLayout2, shimmerFrameLayout3, appCompatTextView2, appCompatTextView3, appCompatTextView4, constraintLayout2, shimmerFrameLayout4, lottieAnimationView)
                                                                                                        // The content view is set only after the binding
                                                                                                        // exists, because the inset and ad steps below reach
                                                                                                        // views through it.
                                                                                                        setContentView(constraintLayout)
                                                                                                        // Runs after setContentView, so the view it pads is
                                                                                                        // already part of the window's hierarchy.
                                                                                                        EdgeToEdgeHelper.applyInsetsPadding(
                                                                                                            binding.g as ConstraintLayout
                                                                                                        )

                                                                                                        // isOfflineMode gets the premium flag, and every
                                                                                                        // later branch on isOfflineMode follows this value.
                                                                                                        isOfflineMode = AppSettings.getInstance().isPremium()
                                                                                                        val lang = AppSettings.getInstance().getLanguageCode()
                                                                                                        // Split and contains give the same result as in
                                                                                                        // thirtyDayForecastUrl, for example "zh-TW" becomes
                                                                                                        // "zh".
                                                                                                        val langParts = lang.split("-").toTypedArray()
                                                                                                        langCode =
                                                                                                            if (lang.contains("-")) langParts[0] else lang
                                                                                                        tempUnit = AppSettings.getInstance().getTempUnit()
                                                                                                        // Read straight from the preferences object rather
                                                                                                        // than through an AppSettings getter, with 0 as the
                                                                                                        // default.
                                                                                                        timeFormatCode = AppSettings.getInstance().preferences.getInt(
                                                                                                            "TIME_FORMAT_CODE_KEY", 0
                                                                                                        )

                                                                                                        // Not offline: a DispatchRunnable is posted to the
                                                                                                        // view queue, so it runs later on the main thread
                                                                                                        // rather than inside onCreate. Offline: the
                                                                                                        // container is set to GONE and takes no space.
                                                                                                        if (!isOfflineMode) {
                                                                                                            (binding.f as FrameLayout).post(
                                                                                                                DispatchRunnable(19, this)
                                                                                                            )
                                                                                                        } else {
                                                                                                            (binding.f as FrameLayout).visibility =
                                                                                                                View.GONE
                                                                                                        }

                                                                                                        // With no network, only a long toast is shown and no
                                                                                                        // request is queued; the back button is still wired
                                                                                                        // below.
                                                                                                        if (!AppUtils.isNetworkAvailable(this)) {
                                                                                                            Toast.makeText(
                                                                                                                this,
                                                                                                                getString(R.string.weather_connection_needed),
                                                                                                                Toast.LENGTH_LONG
                                                                                                            )
                                                                                                                .show()
                                                                                                        } else {

                                                                                                            // Climate API
                                                                                                            if (isOfflineMode) {
                                                                                                                // In offline mode the daily card comes from the
                                                                                                                // climate request that carries no count parameter.
                                                                                                                fetchClimateForecast()
                                                                                                            } else {
                                                                                                                // Read once into a local so the same string is
                                                                                                                // logged and requested.
                                                                                                                val thirtyDayUrl = thirtyDayForecastUrl
                                                                                                                // Only the part before "&appid=" is logged, so the
                                                                                                                // key and language are left out; substringBefore
                                                                                                                // returns the whole string if the marker is absent.
                                                                                                                Log.d(
                                                                                                                    "WeatherForecastActivity",
                                                                                                                    thirtyDayUrl.substringBefore("&appid=")
                                                                                                                )
                                                                                                                // Volley GET whose string body goes to a
                                                                                                                // ForecastResponseListener bound to this activity,
                                                                                                                // with failures going to a MultiTaskHandler.
                                                                                                                val stackRequest =
                                                                                                                    StringRequest(
                                                                                                                        Request.Method.GET,
                                                                                                                        thirtyDayUrl,
                                                                                                                        ForecastResponseListener(
                                                                                                                            this,
                                                                                                                            1
                                                                                                                        ),
                                                                                                                        MultiTaskHandler(
                                                                                                                            15
                                                                                                                        )
                                                                                                                    )
                                                                                                                // Every request in this class is queued with this
                                                                                                                // same pair of calls: getInstance with the activity
                                                                                                                // first, then addToRequestQueue.
                                                                                                                EdgeToEdgeHelper.getInstance(this)
                                                                                                                EdgeToEdgeHelper.addToRequestQueue(
                                                                                                                    stackRequest
                                                                                                                )
                                                                                                            }

                                                                                                            // Hourly API
                                                                                                            val hourlyUrl = hourlyForecastUrl
                                                                                                            // The hourly request is queued in both modes, after
                                                                                                            // the daily one, whenever the network is available.
                                                                                                            Log.d(
                                                                                                                "WeatherForecastActivity",
                                                                                                                hourlyUrl.substringBefore("&appid=")
                                                                                                            )
                                                                                                            // Same request shape as the daily one, with its own
                                                                                                            // listener and error handler arguments.
                                                                                                            val hourlyRequest =
                                                                                                                StringRequest(
                                                                                                                    Request.Method.GET,
                                                                                                                    hourlyUrl,
                                                                                                                    ForecastResponseListener(
                                                                                                                        this,
                                                                                                                        2
                                                                                                                    ),
                                                                                                                    MultiTaskHandler(
                                                                                                                        16
                                                                                                                    )
                                                                                                                )
                                                                                                            // Same getInstance then addToRequestQueue order as
                                                                                                            // the daily request.
                                                                                                            EdgeToEdgeHelper.getInstance(this)
                                                                                                            EdgeToEdgeHelper.addToRequestQueue(
                                                                                                                hourlyRequest
                                                                                                            )
                                                                                                        }

                                                                                                        (binding.a as AppCompatImageView).setOnClickListener {
                                                                                                            // Routes through the dispatcher, so any registered
                                                                                                            // back callbacks run before the default back
                                                                                                            // handling.
                                                                                                            onBackPressedDispatcher.onBackPressed()
                                                                                                        }
                                                                                                        // Returning here on success skips the exception
                                                                                                        // below, which only the fall-through from a failed
                                                                                                        // lookup reaches.
                                                                                                        return
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/entry" name of the id still held in i, so
        // the message names the exact missing view.
        val resourceName = view.resources.getResourceName(i)
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                resourceName
            )
        )
    }

    /**
     * Outside offline mode, the ad view is destroyed and cleared before the container is emptied.
     * In offline mode only the base class teardown runs.
     */
    override fun onDestroy() {
        if (!isOfflineMode) {
            var adView2: AdView? = adView
            if (adView2 != null) {
                // destroy runs before the field is nulled, and removeAllViews follows, so the ad
                // is torn down before leaving the layout.
                adView2.destroy()
                adView = null
            }
            (binding.f as FrameLayout).removeAllViews()
        }
        // The base class teardown runs last, after the ad cleanup.
        super.onDestroy()
    }

    /**
     * Outside offline mode the ad is paused; in offline mode the container in binding.f is emptied
     * instead.
     */
    override fun onPause() {
        if (!isOfflineMode) {
            val currentAdView = adView
            if (currentAdView != null) {
                currentAdView.pause()
            }
        } else {
            (binding.f as FrameLayout).removeAllViews()
        }
        // super.onPause runs after the ad work, mirroring onResume, which calls super first.
        super.onPause()
    }

    /**
     * Resumes the ad only outside offline mode, after the base class has resumed.
     */
    override fun onResume() {
        super.onResume()
        // Offline mode has no ad work to do here.
        if (isOfflineMode) return

        val currentAdView = adView
        if (currentAdView != null) {
            currentAdView.resume()
        }
    }

    /**
     * Marks climateRequested and queues a climate request built from the current language and
     * locationQuery, with no count parameter. It needs locationQuery to be readable, so it belongs
     * after the activity has its intent.
     */
    fun fetchClimateForecast() {
        climateRequested = true

        // Derives the language again instead of reading the langCode field, with the same rule:
        // "de-AT" gives "de".
        val lang = AppSettings.getInstance().getLanguageCode()
        val langParts = lang.split("-").toTypedArray()
        val langCode = if (lang.contains("-")) langParts[0] else lang
        // Built by plain concatenation; the resulting shape matches thirtyDayForecastUrl except
        // that no count is added.
        val climateUrl =
            "https://pro.openweathermap.org/data/2.5/" + "forecast/climate?" + locationQuery + "&appid=YOUR_API_KEY" + "&lang=" + langCode
        // Logs only the text before "&appid=", as the onCreate requests do.
        Log.d("WeatherForecastActivity", climateUrl.substringBefore("&appid="))
        // The response goes to a ForecastResponseListener bound to this activity and failures go
        // to a MultiTaskHandler, with arguments different from those in onCreate.
        val climateRequest = StringRequest(
            Request.Method.GET,
            climateUrl,
            ForecastResponseListener(this, 3),
            MultiTaskHandler(17)
        )
        // Same getInstance then addToRequestQueue order as every other request here.
        EdgeToEdgeHelper.getInstance(this)
        EdgeToEdgeHelper.addToRequestQueue(climateRequest)
    }

    /**
     * Stops and hides the two ShimmerFrameLayouts in binding.d and binding.q, then makes the views
     * in binding.p and binding.c visible. It changes only visibility, so it can be called again
     * without harm.
     */
    fun showContent() {
        (binding.d as ShimmerFrameLayout).stopShimmer()
        (binding.d as ShimmerFrameLayout).visibility = View.GONE
        (binding.q as ShimmerFrameLayout).stopShimmer()
        (binding.q as ShimmerFrameLayout).visibility = View.GONE
        (binding.p as ConstraintLayout).visibility = View.VISIBLE
        (binding.c as RecyclerView).visibility = View.VISIBLE
    }

    /**
     * Fills the daily card from the first forecast entry. It needs a non-empty list and a
     * non-empty weather list on that entry, because get(0) and weather[0] throw
     * IndexOutOfBoundsException otherwise. The adapter gets the whole list.
     */
    fun updateThirtyDayForecast(forecast: ThirtyDayForecastResponse) {
        (binding.b as MaterialCardView).visibility = View.VISIBLE
        // The first call builds the adapter with tempUnit and langCode and attaches it; later
        // calls reuse it, so those two values are fixed from the first call.
        if (thirtyDayAdapter == null) {
            thirtyDayAdapter = ForecastAdapter(tempUnit, forecast.list, langCode)
            (binding.c as RecyclerView).adapter = thirtyDayAdapter
        } else {
            val list = forecast.list
            // Only the reuse path sets loading, to the current isOfflineMode value, before
            // swapping the list and refreshing every row.
            thirtyDayAdapter?.loading = isOfflineMode
            thirtyDayAdapter?.forecasts = list
            thirtyDayAdapter?.notifyDataSetChanged()
        }
        // Feels-like uses the average of the four day parts of the first entry. With "F" the
        // average is passed to kelvinToFahrenheit; otherwise 273.15 is subtracted, so 295.15 shows
        // as " 22°". DecimalFormat("##") drops decimals with half-even rounding, so 22.5 shows as
        // 22 and 23.5 as 24.
        if (tempUnit.equals("F", ignoreCase = true)) {
            (binding.e as AppCompatTextView).text = " " + DecimalFormat(
                "##"
            ).format(
                AppUtils.kelvinToFahrenheit(
                    ForecastUtils.average(
                        mapOf(
                            "morn" to forecast.list.get(0).feelsLike.morn,
                            "day" to forecast.list.get(0).feelsLike.day,
                            "eve" to forecast.list.get(0).feelsLike.eve,
                            "night" to forecast.list.get(0).feelsLike.night
                        )
                    )
                )
            ) + "°"
        } else {
            // Kelvin to Celsius
            (binding.e as AppCompatTextView).text = " " + DecimalFormat(
                "##"
            ).format(
                ForecastUtils.average(
                    mapOf(
                        "morn" to forecast.list.get(0).feelsLike.morn,
                        "day" to forecast.list.get(0).feelsLike.day,
                        "eve" to forecast.list.get(0).feelsLike.eve,
                        "night" to forecast.list.get(0).feelsLike.night
                    )
                ) - 273.15
            ) + "°"
        }
        (binding.n as AppCompatTextView).text = forecast.list.get(0).weather[0].description
        // The animation only starts while the activity is neither finishing nor destroyed, so a
        // late response does not touch the Lottie view of a closing screen.
        if (!isFinishing && !isDestroyed) {
            UiUtils.playWeatherAnimation(
                binding.r as LottieAnimationView,
                forecast.list.firstOrNull()?.weather?.firstOrNull()?.icon ?: ""
            )
        }
        // The same first entry gives the main temperature, using its temp day parts instead of
        // feelsLike.
        val forecastData = forecast.list.get(0)
        // Same unit rule and rounding as feels-like, but without the leading space.
        if (tempUnit.equals("F", ignoreCase = true)) {
            (binding.m as AppCompatTextView).text = DecimalFormat(
                "##"
            ).format(
                AppUtils.kelvinToFahrenheit(
                    ForecastUtils.average(
                        mapOf(
                            "morn" to forecastData.temp.morn,
                            "day" to forecastData.temp.day,
                            "eve" to forecastData.temp.eve,
                            "night" to forecastData.temp.night
                        )
                    )
                )
            ) + "°"
        } else {
            (binding.m as AppCompatTextView).text = DecimalFormat(
                "##"
            ).format(
                ForecastUtils.average(
                    mapOf(
                        "morn" to forecastData.temp.morn,
                        "day" to forecastData.temp.day,
                        "eve" to forecastData.temp.eve,
                        "night" to forecastData.temp.night
                    )
                ) - 273.15
            ) + "°"
        }
        (binding.o as AppCompatTextView).text = SimpleDateFormat("EEE, dd MMMM", Locale.ENGLISH).format(
            Date(forecast.list.get(0).dt * 1000)
        )
    }

    /**
     * Shows the whole hourly list. Each call builds a new MultiTypeAdapter from the list and the
     * unit, language and time format fields, which must already be set by onCreate.
     */
    fun showHourlyForecast(forecast: HourlyForecastResponse) {
        val listOfHourlyForecast: List<HourlyWeatherData> = forecast.list
        val hourlyForecastAdapter = MultiTypeAdapter(
            listOfHourlyForecast, tempUnit, langCode, timeFormatCode
        )
        val hourlyList = binding.j as RecyclerView
        // Setting a new adapter replaces any earlier one, so each response fully redraws the list.
        hourlyList.adapter = hourlyForecastAdapter
        // A HorizontalSpacingDecoration is added on each call, and none is removed first.
        hourlyList.addItemDecoration(HorizontalSpacingDecoration())
    }

    /**
     * Performs exactly the same steps as updateThirtyDayForecast: same adapter reuse, same
     * feels-like and temperature rules, same animation guard and same date format. A change to one
     * of the two must be copied to the other for the daily card to look the same on either path.
     */
    fun updateClimateForecast(forecast: ThirtyDayForecastResponse) {
        (binding.b as MaterialCardView).visibility = View.VISIBLE
        // As in updateThirtyDayForecast, the first response fixes tempUnit and langCode in the
        // adapter, and later responses only swap the list.
        if (thirtyDayAdapter == null) {
            thirtyDayAdapter = ForecastAdapter(tempUnit, forecast.list, langCode)
            (binding.c as RecyclerView).adapter = thirtyDayAdapter
        } else {
            val list = forecast.list
            // loading is set only when an existing adapter is reused, never on first creation.
            thirtyDayAdapter?.loading = isOfflineMode
            thirtyDayAdapter?.forecasts = list
            thirtyDayAdapter?.notifyDataSetChanged()
        }
        // The four feels-like day parts of the first entry are passed to ForecastUtils.average as a map. In the
        // non-"F" branch, 273.15 is then subtracted, for example 295.15 becomes 22.
        if (tempUnit.equals("F", ignoreCase = true)) {
            (binding.e as AppCompatTextView).text = " " + DecimalFormat(
                "##"
            ).format(
                AppUtils.kelvinToFahrenheit(
                    ForecastUtils.average(
                        mapOf(
                            "morn" to forecast.list.get(0).feelsLike.morn,
                            "day" to forecast.list.get(0).feelsLike.day,
                            "eve" to forecast.list.get(0).feelsLike.eve,
                            "night" to forecast.list.get(0).feelsLike.night
                        )
                    )
                )
            ) + "°"
        } else {
            // Kelvin to Celsius
            (binding.e as AppCompatTextView).text = " " + DecimalFormat(
                "##"
            ).format(
                ForecastUtils.average(
                    mapOf(
                        "morn" to forecast.list.get(0).feelsLike.morn,
                        "day" to forecast.list.get(0).feelsLike.day,
                        "eve" to forecast.list.get(0).feelsLike.eve,
                        "night" to forecast.list.get(0).feelsLike.night
                    )
                ) - 273.15
            ) + "°"
        }
        (binding.n as AppCompatTextView).text = forecast.list.get(0).weather[0].description
        // Same finishing and destroyed guard as in updateThirtyDayForecast before starting the
        // Lottie animation.
        if (!isFinishing && !isDestroyed) {
            UiUtils.playWeatherAnimation(
                binding.r as LottieAnimationView,
                forecast.list.firstOrNull()?.weather?.firstOrNull()?.icon ?: ""
            )
        }
        // The main temperature averages the temp day parts of the first entry, which must exist or
        // get(0) throws.
        val forecastData = forecast.list.get(0)
        // With "F" the average goes through kelvinToFahrenheit; otherwise 273.15 is subtracted,
        // then rounded to a whole number and followed by "°".
        if (tempUnit.equals("F", ignoreCase = true)) {
            (binding.m as AppCompatTextView).text = DecimalFormat(
                "##"
            ).format(
                AppUtils.kelvinToFahrenheit(
                    ForecastUtils.average(
                        mapOf(
                            "morn" to forecastData.temp.morn,
                            "day" to forecastData.temp.day,
                            "eve" to forecastData.temp.eve,
                            "night" to forecastData.temp.night
                        )
                    )
                )
            ) + "°"
        } else {
            (binding.m as AppCompatTextView).text = DecimalFormat(
                "##"
            ).format(
                ForecastUtils.average(
                    mapOf(
                        "morn" to forecastData.temp.morn,
                        "day" to forecastData.temp.day,
                        "eve" to forecastData.temp.eve,
                        "night" to forecastData.temp.night
                    )
                ) - 273.15
            ) + "°"
        }
        (binding.o as AppCompatTextView).text = SimpleDateFormat("EEE, dd MMMM", Locale.ENGLISH).format(
            Date(forecast.list.get(0).dt * 1000)
        )
    }
}
