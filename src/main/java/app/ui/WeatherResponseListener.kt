/*
 * Handles a current-weather JSON reply for the main screen. The reply must have a coord object
 * with lat and lon. If it does, city, temperature, humidity, wind, feels-like, sun times and
 * pressure are copied onto the activity, the display is updated, location updates are stopped, and
 * the outdoor temperature is saved in °C. A reply without those keys is only logged.
 */
package app.ui

import android.util.Log
import app.util.AppSettings
import com.android.volley.Response
import com.brirodex.roomtemp.utils.UiUtils
import com.brirodex.roomtemp.MainActivity
import org.json.JSONException
import org.json.JSONObject

class WeatherResponseListener(val activity: MainActivity) :
    Response.Listener<String?> {
    override fun onResponse(response: String?) {
        Log.d("WeatherResponse", "Received Response: $response")
        try {

            // Missing keys or bad JSON throw JSONException, caught at the end. Fields already set
            // on the activity before the throw keep their new values.
            val jsonObject = JSONObject(response!!)

            // A reply without a coord object throws here instead of taking the else branch.
            if (jsonObject.getJSONObject("coord").has("lat") && jsonObject.getJSONObject("coord")
                    .has("lon")
            ) {
                val jsonObjectMain = jsonObject.getJSONObject("main")
                val jsonObjectWind = jsonObject.getJSONObject("wind")
                val jsonArrayWeather = jsonObject.getJSONArray("weather")
                // Only the first weather entry is read; its icon picks the animation.
                val jsonObjectWeather = jsonArrayWeather.getJSONObject(0)
                val sysObject = jsonObject.getJSONObject("sys")

                // Example: name "Vienna" and country "AT" give "Vienna, AT".
                activity.city = jsonObject.getString("name") + ", " + sysObject.getString("country")
                val temp = jsonObjectMain.getString("temp")          // ✅ Temperature
                // outdoorTemp receives the API's outdoor temperature, which is saved below as
                // OUT_DOOR_TEMP.
                activity.outdoorTemp = temp // Use the actual temp value
                activity.humidity = jsonObjectMain.getString("humidity")  // ✅ Humidity %
                activity.windSpeed = jsonObjectWind.getString("speed")    // ✅ Wind Speed
                activity.apparentTemp = jsonObjectMain.getString("feels_like") // ✅ Feels Like
                // Sunrise and sunset are parsed from strings into Long values before being handed
                // to showSunTimes.
                activity.sunriseTime = sysObject.getString("sunrise").toLong() // ✅ Sunrise timestamp
                activity.sunsetTime = sysObject.getString("sunset").toLong()   // ✅ Sunset timestamp
                activity.lastPressure = jsonObjectMain.getString("pressure").toDouble()

                val iconId = jsonObjectWeather.getString("icon")

                Log.d(
                    "WeatherData",
                    "Temp: ${activity.outdoorTemp}, Humidity: ${activity.humidity}, Wind Speed: ${activity.windSpeed}, Feels Like: ${activity.apparentTemp}"
                )

                // ✅ Update UI
                MainActivity.updateTempDisplay(activity)
                // Example: humidity "65" is shown as "65%".
                activity.binding.tvHumidity.text = "${activity.humidity}%"     // ✅ Humidity
                activity.binding.tvCityName.text = activity.city                // ✅ City + Country
                activity.binding.tvCityName.isSelected = true
                UiUtils.playWeatherAnimation(activity.binding.lottieWeather, iconId)

                // ✅ Update Wind Speed Display
                if (activity.windSpeed.isNotEmpty()) {
                    activity.updateWindSpeed(activity.windSpeed)
                }

                // ✅ Update Pressure Display
                activity.updatePressureDisplay(activity.lastPressure)

                activity.showSunTimes(activity.sunriseTime, activity.sunsetTime)

                // Remove location updates
                try {
                    // Updates stop once a reply is parsed, so the location callback no longer
                    // fires and triggers new fetches.
                    activity.fusedLocationClient.removeLocationUpdates(activity.locationCallback)
                } catch (securityException: SecurityException) {
                    Log.e("MainActivity", "Lost location permission. Could not remove updates. $securityException")
                }

                // Save outdoor temperature (°C, as the basic widget reads it) for later comparison
                if (activity.outdoorTemp != "#") {
                    // The reply's temperature is in Kelvin, for example "295.15" becomes 22.0f; a
                    // value of "#" is skipped by the check above.
                    val tempFloat = activity.outdoorTemp.toFloat() - 273.15f
                    val editor =
                        AppSettings.getInstance().preferences.edit()
                    editor.putFloat("OUT_DOOR_TEMP", tempFloat)
                    editor.apply()
                }
            } else {
                Log.e("weather_error", "Json_object parsing error")
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("WeatherError", "JSON Parsing Error", e)
        }
    }
}
