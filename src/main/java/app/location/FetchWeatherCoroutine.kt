/*
 * Builds a weather request from a picked place's coordinates and hands it to the shared client;
 * the reply arrives later in WeatherCallback, which turns it into a SavedLocation for the
 * activity. Only failures while reading the place fields or starting the call are handled here.
 */
package app.location

import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import app.common.ManualLocation
import com.brirodex.roomtemp.location.ManualLocationActivity
import com.brirodex.roomtemp.model.Feature
import okhttp3.Request

// Requests the weather for a picked place; the response is handled by WeatherCallback.
suspend fun fetchWeather(feature: Feature, activity: ManualLocationActivity, isGps: Boolean) {
    try {
        val lat = feature.properties.coordinates.latitude
        val lon = feature.properties.coordinates.longitude
        val address = feature.properties.fullAddress
        val cityOrName = feature.properties.context.place.name
        val region = feature.properties.context.region
        // A place with no region gets an empty string, so the callback always receives a non-null
        // state.
        val region2 = region?.name ?: ""
        val countryName = feature.properties.context.country.name

        val language = activity.language
        val urlToWeather = "https://api.openweathermap.org/data/2.5/weather?lat=$lat&lon=$lon&appid=YOUR_OPENWEATHERMAP_API_KEY&lang=$language"
        // the API key is left out of the log
        Log.d("ManualLocationActivity", urlToWeather.substringBefore("&appid="))

        val request = Request.Builder().url(urlToWeather).build()
        // enqueue returns at once, so network errors and bad responses reach WeatherCallback, not
        // the catch below.
        apiClient.newCall(request).enqueue(
            WeatherCallback(activity, ManualLocation(lat, lon), cityOrName, region2, countryName, isGps)
        )
    } catch (e: Exception) {
        (activity.binding.e as ProgressBar).visibility = View.GONE
        Toast.makeText(activity, "Error fetching location", Toast.LENGTH_LONG).show()
        Log.e("ManualLocationActivity", "Error in geocoding or weather fetching", e)
    }
}
