/*
 * Fetches the current weather for a location and turns the JSON body into a MainForecastModel.
 * Volley does the request, and the caller's thread waits on it.
 */
package weather

import android.content.Context
import app.edgetoedge.EdgeToEdgeHelper
import app.widget.LocationModel
import com.android.volley.toolbox.RequestFuture
import com.android.volley.toolbox.StringRequest
import com.brirodex.roomtemp.model.MainForecastModel
import com.google.gson.Gson
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

object ForecastCoroutineHelper {

    /** The current weather for the location; blocks, so it runs off the main thread. */
    fun fetchForecast(location: LocationModel, context: Context): MainForecastModel? {
        // Latitude and longitude are taken straight from the LocationModel fields.
        val url =
            "https://api.openweathermap.org/data/2.5/weather?lat=${location.lat}&lon=${location.lng}&appid=YOUR_OPENWEATHERMAP_API_KEY"
        // The future serves as both the success and the error listener, so get() returns the body
        // or throws.
        val future = RequestFuture.newFuture<String>()
        // The returned instance is not used. The call is made with the context before the static
        // addToRequestQueue.
        EdgeToEdgeHelper.getInstance(context)
        EdgeToEdgeHelper.addToRequestQueue(StringRequest(0, url, future, future))
        val response = try {
            // Waits at most 30 seconds. After that, a TimeoutException goes to the caller.
            future.get(30, TimeUnit.SECONDS)
        } catch (e: ExecutionException) {
            // Volley's own error (a VolleyError) reaches the worker as itself.
            throw e.cause ?: e
        }
        // Gson returns null for an empty body, which is why the result is nullable.
        return Gson().fromJson(response, MainForecastModel::class.java)
    }
}
