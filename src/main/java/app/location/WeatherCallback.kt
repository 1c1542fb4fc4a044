/*
 * Receives the OkHttp response for a weather request started by fetchWeather and turns a 2xx reply
 * into an unselected SavedLocation built from the place details passed in. OkHttp calls these
 * methods off the main thread, so every UI step goes through runOnUiThread, either to
 * onLocationWeatherLoaded or to UiErrorRunnable.
 */
package app.location

import app.common.ManualLocation
import com.google.gson.Gson
import com.brirodex.roomtemp.location.ManualLocationActivity
import com.brirodex.roomtemp.model.MainForecastModel
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class WeatherCallback(
    private val activity: ManualLocationActivity,
    private val loc: ManualLocation,
    private val cityOrName: String?,
    private val stateOrRegion: String,
    private val countryName: String?,
    private val isGps: Boolean
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        activity.runOnUiThread(UiErrorRunnable(activity, 0))
    }

    override fun onResponse(call: Call, response: Response) {
        // Only 200 through 299 count as success; a 404 or 500 goes to the error branch.
        if (response.code in 200..299) {
            // string() reads the whole body and closes it.
            val json = response.body?.string()
            val forecast = Gson().fromJson(json, MainForecastModel::class.java)

            // Convert temperatures from Kelvin
            val currentTemp = forecast.main.temp - 273.15
            // For example 283.15 K becomes 10.0 here.
            val minTemp = forecast.main.tempMin - 273.15
            val maxTemp = forecast.main.tempMax - 273.15

            // Extract first weather description
            val weatherDesc = forecast.weather.firstOrNull()?.description ?: "N/A"

            // Build SavedLocation object
            val weatherData = SavedLocation(
                lat = loc.latitude,
                lng = loc.longitude,
                city = cityOrName ?: "",
                state = stateOrRegion,
                country = countryName ?: "",
                locationType = if (isGps) "gps" else "manual",
                currentTemp = currentTemp,
                minTemp = minTemp,
                maxTemp = maxTemp,
                weatherDesc = weatherDesc,
                isSelected = false
            )

            activity.runOnUiThread {
                activity.onLocationWeatherLoaded(isGps, weatherData)
            }
        } else {
            // The unread body is closed here, since no other path reads it.
            response.close()
            activity.runOnUiThread(UiErrorRunnable(activity, 1))
        }
    }
}
