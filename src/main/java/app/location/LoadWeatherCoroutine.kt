/*
 * Uses a blocking call and builds a new SavedLocation that keeps the stored place fields and
 * selection but carries fresh temperatures and description. Any exception, including a JSON parse
 * failure, is logged and gives null, as does a response with no body.
 */
package app.location

import android.util.Log
import com.google.gson.Gson
import com.brirodex.roomtemp.location.ManualLocationActivity
import com.brirodex.roomtemp.model.MainForecastModel
import okhttp3.Request

// Refreshes the weather of a saved location; null when it can't be loaded.
suspend fun loadWeather(activity: ManualLocationActivity, loc: SavedLocation): SavedLocation? {
    val lang = activity.language
    val urlToWeather =
        "https://api.openweathermap.org/data/2.5/weather?lat=${loc.lat}&lon=${loc.lng}&appid=YOUR_OPENWEATHERMAP_API_KEY&lang=$lang"
    // the API key is left out of the log
    Log.d("ManualLocationActivity", urlToWeather.substringBefore("&appid="))
    return try {
        val request = Request.Builder().url(urlToWeather).build()
        // execute() blocks the calling thread until the response arrives.
        val body = apiClient.newCall(request).execute().body ?: return null
        val json = body.string()
        val resp = Gson().fromJson(json, MainForecastModel::class.java)
        val lat = loc.lat
        val lng = loc.lng
        val city = loc.city
        val state = loc.state
        val country = loc.country
        // Any type other than "gps", an empty string for example, is stored as "manual".
        val locationType = if (loc.locationType != "gps") "manual" else "gps"
        // Kelvin to Celsius: 293.15 becomes 20.0.
        val currentTemp = resp.main.temp - 273.15
        val minTemp = resp.main.tempMin - 273.15
        val maxTemp = resp.main.tempMax - 273.15
        // With an empty weather array the description falls back to "N/A".
        val weatherDesc = resp.weather.firstOrNull()?.description ?: "N/A"
        val isSelected = loc.isSelected
        SavedLocation(
            lat,
            lng,
            city,
            state,
            country,
            locationType,
            currentTemp,
            minTemp,
            maxTemp,
            weatherDesc,
            isSelected
        )
    } catch (e: Exception) {
        Log.e("ManualLocationActivity", "Error fetching weather for ", e)
        null
    }
}
