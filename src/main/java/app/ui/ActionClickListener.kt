/*
 * Handles clicks on the main screen, with action choosing what a click does. The choices are
 * premium purchase, refreshing data, the review prompt, the air-quality meter, the forecast, the
 * calibration settings, and the location permission flow. For non-premium users, three actions
 * first count an ad opportunity. They then either show an interstitial with a
 * MainActivityCallbacks holding a code, or run the action at once. Results of the premium and
 * settings screens return through the activity's launchers.
 */
package app.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import com.brirodex.roomtemp.utils.AppUtils
import com.brirodex.roomtemp.MainActivity
import com.brirodex.roomtemp.RoomThermometerApp
import com.brirodex.roomtemp.premium.PremiumActivity
import com.brirodex.roomtemp.setting.SettingV2Activity
import java.util.Locale

class ActionClickListener(val activity: MainActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                if (RoomThermometerApp.appSettings().isPremium()) {
                    Toast.makeText(activity, "You are already a premium member!", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    val intent = Intent(activity, PremiumActivity::class.java)
                    // Started through the activity's premiumLauncher, so its result
                    // goes to that launcher's registered callback.
                    activity.premiumLauncher.launch(intent)
                }
            }

            1 -> {
                // Premium users skip the ad counter and the interstitial entirely.
                if (RoomThermometerApp.appSettings().isPremium()) {
                    activity.refreshData()
                } else {
                    // The counter rises before shouldShowInterstitial is asked, so this click
                    // itself counts toward the decision.
                    activity.incrementAdCounter()
                    if (activity.shouldShowInterstitial()) {
                        // The interstitial gets a callback built with code 6. Without an ad,
                        // refreshData runs directly.
                        activity.showInterstitialAd(
                            MainActivityCallbacks(
                                activity,
                                6
                            )
                        )
                    } else {
                        activity.refreshData()
                    }
                }
            }

            2 -> {
                AppUtils.showReviewPrompt(activity)
            }

            // Action 3 does the same as action 2.
            3 -> {
                AppUtils.showReviewPrompt(activity)
            }

            4 -> {
                if (RoomThermometerApp.appSettings().isPremium()) {
                    activity.openAirQualityMeter()
                } else {
                    activity.incrementAdCounter()
                    if (activity.shouldShowInterstitial()) {
                        // Same pattern as action 1, with callback code 4 and openAirQualityMeter
                        // as the direct path.
                        activity.showInterstitialAd(
                            MainActivityCallbacks(
                                activity,
                                4
                            )
                        )
                    } else {
                        activity.openAirQualityMeter()
                    }
                }
            }

            5 -> {
                if (RoomThermometerApp.appSettings().isPremium()) {
                    activity.openWeatherForecast()
                } else {
                    activity.incrementAdCounter()
                    if (activity.shouldShowInterstitial()) {
                        activity.showInterstitialAd(
                            MainActivityCallbacks(
                                activity,
                                5
                            )
                        )
                    } else {
                        // Unlike actions 1 and 4, the no-ad path here posts MainActivityTask with
                        // code 0 to the UI thread rather than calling openWeatherForecast.
                        activity.runOnUiThread(MainActivityTask(activity, 0))
                    }
                }
            }

            6 -> {
                // The shown temperature text becomes the calibration default. Empty text or the
                // "--" placeholder gives 0.
                val roundCurrentRoomTemp = activity.binding.temperatureText.text.toString().trim()
                val currentRoomTemp = if (roundCurrentRoomTemp.isNotEmpty() && roundCurrentRoomTemp != "--") {
                    try {
                        var tempString = roundCurrentRoomTemp

                        // Handle European-style decimal separator (comma instead of period)
                        if (tempString.contains(",")) {
                            // Example: "23,46" becomes "23.46", then 23.46 is formatted to "23.5"
                            // and parsed as 23.5f. Text without a comma goes straight to toFloat.
                            val normalized = tempString.replace(",", ".")
                            tempString = "Invalid number"
                            // Try to format it properly
                            try {
                                val doubleValue = normalized.toDouble()
                                // Locale.US forces a period as the separator, so the toFloat below
                                // can parse the formatted string.
                                tempString = String.format(Locale.US, "%.1f", doubleValue)
                            } catch (e: NumberFormatException) {
                                // The placeholder fails to parse below and falls back to 0
                            }
                        }

                        // Parse to float
                        tempString.toFloat()
                    } catch (ex: NumberFormatException) {
                        // Any text that is not a number, after the comma handling, ends here with
                        // 0.
                        Log.d("MainActivity", "exception for indoor text parsing")
                        0.0f
                    }
                } else {
                    0.0f
                }

                val selectedUnit = RoomThermometerApp.appSettings().getTemperatureUnit()
                val bundle = Bundle().apply {
                    putFloat("CALIBRATION_DEFAULT_TEMP", currentRoomTemp)
                    putString("CALIBRATION_TEMP_UNIT", selectedUnit)
                    putString("CITY_NAME", activity.city)

                }

                val currentCityName = activity.city

                // The same three keys go in through the bundle and again through putExtra with
                // equal values, so the intent holds each key once.
                val intent = Intent(activity, SettingV2Activity::class.java).apply {
                    putExtras(bundle)
                    putExtra("CALIBRATION_DEFAULT_TEMP", currentRoomTemp)
                    putExtra("CALIBRATION_TEMP_UNIT", selectedUnit)
                    putExtra("CITY_NAME", currentCityName)
                }

                // Started through settingsLauncher, so the result returns to that launcher's
                // callback.
                activity.settingsLauncher.launch(intent)
            }

            else -> {
                // shouldShowRequestPermissionRationale is also false before the first request and
                // after "don't ask again". A stored flag tells the first request apart, so only
                // "don't ask again" opens the app's settings page instead of a permission prompt.
                val preferences = RoomThermometerApp.appSettings().preferences
                if (activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) ||
                    activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) ||
                    !preferences.getBoolean("LOCATION_PERMISSION_ASKED_CODE_KEY", false)
                ) {
                    // The flag is set before requesting, so that once the user picks "don't ask
                    // again", a later click takes the settings-page branch.
                    preferences.edit().putBoolean("LOCATION_PERMISSION_ASKED_CODE_KEY", true).apply()
                    Log.i("MainActivity", "Requesting permission")
                    // Request code 100 is the code passed back with the permission result to the
                    // activity.
                    ActivityCompat.requestPermissions(
                        activity, arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ), 100
                    )
                } else {
                    val settingsIntent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.packageName, null)
                    )
                    activity.startActivity(settingsIntent)
                    // The flag is raised only on this settings-page path, not when the system
                    // prompt is shown.
                    activity.needsLocationOnResume = true
                }
            }
        }
    }
}
