/*
 * Shows air quality for the stored coordinates. onCreate inflates the layout, starts a banner ad
 * unless the user is premium, and sets up the six-colour seek bar. If the network is available, it
 * queues a GET request whose success callback passes the parsed AqmResponse to updateViews on the
 * UI thread. updateViews fills the pollutant texts, picks the dominant pollutant, and tints the
 * icon by the overall AQI band. It also maps the AQI onto seek bar progress. The pause, resume and
 * destroy callbacks touch the ad only for non-premium users.
 */
package com.brirodex.roomtemp.airqualitymeter

import colors.ColorHelper
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.net.toUri
import com.android.volley.Request
import com.brirodex.roomtemp.utils.AppUtils
import com.google.android.gms.ads.AdView
import com.brirodex.roomtemp.R
import com.brirodex.roomtemp.model.AqmResponse
import base.BaseActivity
import airquality.AqiRequest
import databinding.AirQualityMeterBinding
import seekbar.ColorOption
import app.util.AppSettings
import app.edgetoedge.EdgeToEdgeHelper

class AirQualityMeterActivity : BaseActivity() {

    lateinit var binding: AirQualityMeterBinding
    private var isPremium = false
    var adView: AdView? = null
    /**
     * These lazy values are first read when onCreate builds the request URL, after
     * attachBaseContext has run, and stay fixed for the activity's lifetime.
     */
    private val apiKey by lazy { OpenWeatherHelper.getFinalApiKey(this) }
    private val latitude by lazy { SettingsHelper.getLatitude(this) }
    private val longitude by lazy { SettingsHelper.getLongitude(this) }
    /**
     * Stays empty until onCreate reads it from AppSettings, which happens before the URL that uses
     * it is built.
     */
    private var language = ""

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun attachBaseContext(newBase: Context) {
        // Whatever context wrapLocale returns becomes the base, so later getString calls resolve
        // through it.
        val context = AppUtils.wrapLocale(newBase)
        super.attachBaseContext(context)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.applyThemeMode()
        super.onCreate(savedInstanceState)
        EdgeToEdgeHelper.enableEdgeToEdge(this)

        binding = AirQualityMeterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        EdgeToEdgeHelper.applyInsetsPadding(binding.aqiRoot)

        // Read once here; onPause, onResume and onDestroy branch on this cached value rather than
        // asking AppSettings again.
        isPremium = AppSettings.getInstance().isPremium()
        language = AppSettings.getInstance().getLanguage()

        if (isPremium) {
            binding.adContainer.visibility = View.GONE
        } else {
            // The banner is built in a posted runnable, so adView stays null until it runs; this
            // is why the lifecycle methods use null-safe calls.
            binding.adContainer.post {
                adView = AdHelper.aqmBanner(
                    this,
                    binding.adContainer,
                )
            }
        }

        // Colour bands shown on the AQI seek bar
        val colorList : ArrayList<ColorOption> = ArrayList()
        // The six colours run in the same order as the six AQI bands that updateViews uses for the
        // icon tint.
        colorList.add(ColorOption(colorRes = R.color.green))
        colorList.add(ColorOption(colorRes = R.color.green_yellow))
        colorList.add(ColorOption(colorRes= R.color.light_orange))
        colorList.add(ColorOption(colorRes = R.color.orange))
        colorList.add(ColorOption(colorRes = R.color.red))
        colorList.add(ColorOption(colorRes = R.color.purple))


        binding.seekBar.setColorList(colorList)
        binding.seekBar.invalidate()

        if (!AppUtils.isNetworkAvailable(this)) {
            // When offline, only a toast is shown and no request is sent, so the views keep their
            // layout defaults.
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_LONG).show()
        } else {
            // Coordinates, key and language are inserted into the query string exactly as read,
            // without encoding.
            val airPollutionUrl = "https://air-quality.example/?lat=$latitude" +
                    "&lon=$longitude&appid=$apiKey&lang=$language"

            val airPollutionRequest = AqiRequest(
                Request.Method.GET,
                airPollutionUrl,
                { response ->
                    runOnUiThread {
                        // runOnUiThread keeps the view updates on the main thread, whichever
                        // thread delivers the callback.
                        updateViews(response)
                    }
                },
                {
                    // Failures are only logged, so the screen keeps the values it had before the
                    // request.
                    Log.e("AQI", "Error fetching air pollution data: ${it.message}")
                })

            // getInstance is called before addToRequestQueue on every request path.
            EdgeToEdgeHelper.getInstance(this)
            EdgeToEdgeHelper.addToRequestQueue(airPollutionRequest)
        }

        // The info button and the level text open the same page in an external viewer.
        binding.infoButton.setOnClickListener {
            val url = "https://openweathermap.org/api/air-pollution#adding_id_3"
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            startActivity(intent)
        }
        binding.levelText.setOnClickListener {
            val url = "https://openweathermap.org/api/air-pollution#adding_id_3"
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            startActivity(intent)
        }
    }

    override fun onDestroy() {
        if (!isPremium) {
            // The field is cleared after destroy so that no later callback calls into a destroyed
            // view.
            adView?.let { adView?.destroy(); adView = null }
            binding.adContainer.removeAllViews()
        }
        super.onDestroy()
    }

    override fun onPause() {
        if (!isPremium) {
            adView?.let { adView?.pause() }
        } else {
            binding.adContainer.removeAllViews()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Premium users never have an adView, so nothing needs resuming.
        if (isPremium) return
        adView?.let { adView?.resume() }
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables", "CutPasteId")
    fun updateViews(response: AqmResponse) {
        val components = response.components

        binding.pm25Text.text = "${components.pm25}"
        binding.pm10Text.text = "${components.pm10}"
        binding.coText.text = "${components.co}"
        binding.noText.text = "${components.no}"
        binding.no2Text.text = "${components.no2}"
        binding.o3Text.text = "${components.o3}"
        binding.so2Text.text = "${components.so2}"
        binding.nh3Text.text = "${components.nh3}"

        // The pollutants are compared by their own AQI, since the raw concentrations are on
        // different scales. no and nh3 have no AQI, so they are not candidates.
        val breakdown = response.aqiBreakdown
        val pollutantMap = mapOf(
            "co" to breakdown.co.aqi,
            "no2" to breakdown.no2.aqi,
            "o3" to breakdown.o3.aqi,
            "so2" to breakdown.so2.aqi,
            "pm2_5" to breakdown.pm25.aqi,
            "pm10" to breakdown.pm10.aqi
        )

        // The map always holds six entries, so the result is never null here. On a tie, the
        // first pollutant in map order wins.
        val dominantPollutant = pollutantMap.maxByOrNull { it.value }

        val overallAqi = response.aqiOverall
        val riskPhrase = response.translatedCategory.description
        // The empty-string fallback only guards the nullable type, because maxByOrNull over six
        // entries always returns an entry.
        val dominant = dominantPollutant?.key?.uppercase() ?: ""
        val level = response.translatedCategory.level

        binding.aqiValueText.text = "$overallAqi"

        val aqiDominant = "${getString(R.string.aqm_dominant)} $dominant"
        binding.aqiDominantText.text = aqiDominant

        binding.descriptionText.text = riskPhrase

        binding.levelText.text = level

        // The overall AQI picks both the icon and its tint. For example, 120 falls in 101..150 and
        // gets icon_unhealthy_sensitive on light_orange. Negative values land in the first band,
        // and anything above 300 falls to the hazardous branch.
        when (overallAqi) {
            in Int.MIN_VALUE..50 -> {
                binding.aqiIcon.setImageResource(R.drawable.icon_good)
                binding.aqiIcon.setBackgroundTintList(ColorHelper.getColorStateList(this, R.color.green))
            }
            in 51..100 -> {
                binding.aqiIcon.setImageResource(R.drawable.icon_moderate)
                binding.aqiIcon.setBackgroundTintList(ColorHelper.getColorStateList(this, R.color.green_yellow))
            }
            in 101..150 -> {
                binding.aqiIcon.setImageResource(R.drawable.icon_unhealthy_sensitive)
                binding.aqiIcon.setBackgroundTintList(ColorHelper.getColorStateList(this, R.color.light_orange))
            }
            in 151..200 -> {
                binding.aqiIcon.setImageResource(R.drawable.icon_unhealthy)
                binding.aqiIcon.setBackgroundTintList(ColorHelper.getColorStateList(this, R.color.orange))
            }
            in 201..300 -> {
                binding.aqiIcon.setImageResource(R.drawable.icon_very_unhealthy)
                binding.aqiIcon.setBackgroundTintList(ColorHelper.getColorStateList(this, R.color.red))
            }
            else -> {
                binding.aqiIcon.setImageResource(R.drawable.icon_hazardous)
                binding.aqiIcon.setBackgroundTintList(ColorHelper.getColorStateList(this, R.color.purple))
            }
        }

        // The bar is display-only; its progress is set from code below.
        binding.seekBar.isClickable = false;
        binding.seekBar.isEnabled = false

        // Values up to 200 map one to one. From 200 to 300, each two AQI points add one step, so
        // 260 gives 200 + 30 = 230. Above 300, each four points add one step, so 400 gives 250 +
        // 25 = 275. Integer division truncates, so 201 maps to 200.
        if (overallAqi > 200 && overallAqi <= 300) {
            val remaining = (overallAqi - 200) / 2 // compress 200–300 AQI into half the range
            val seekBarProgress = 200 + remaining
            binding.seekBar.progress = seekBarProgress
        } else if (overallAqi > 300) {
            val remaining = (overallAqi - 300) / 4 // compress beyond 300 to a quarter of the range
            val seekBarProgress = 250 + remaining
            binding.seekBar.progress = seekBarProgress
        } else {
            binding.seekBar.progress = overallAqi
        }
    }
}
