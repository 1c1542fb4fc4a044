/*
 * Handles two kinds of callback for the forecast screen: the result of a launched activity, and
 * string responses from a Volley request. resType decides how a response is parsed. A value of 1
 * parses it as a thirty-day forecast, 2 as an hourly forecast, and any other value as the
 * thirty-day shape passed on as climate data. Each response path updates the screen before
 * parsing, and a JSON syntax error is only logged.
 */
package weather.forecast.ui

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.android.volley.Response
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.gson.Gson
import com.brirodex.roomtemp.forecast.WeatherForecastActivity
import com.brirodex.roomtemp.model.HourlyForecastResponse
import com.brirodex.roomtemp.model.ThirtyDayForecastResponse
import com.google.gson.JsonSyntaxException

class ForecastResponseListener(
    val activity: WeatherForecastActivity,
    val resType: Int
) : ActivityResultCallback<ActivityResult>, Response.Listener<String>
{
    override fun onActivityResult(result: ActivityResult)
    {
        // Only a RESULT_OK result that carries an Intent is acted on. The PREMIUM_USER extra
        // defaults to false, and the climate forecast is fetched only when it has not been
        // requested yet and the extra is true.
        if (result.resultCode == Activity.RESULT_OK)
        {
            val data: Intent? = result.data
            if (data != null)
            {
                val isPremium = data.getBooleanExtra("PREMIUM_USER", false)
                activity.isOfflineMode = isPremium

                if (!activity.climateRequested && isPremium)
                {
                    activity.fetchClimateForecast()
                }
            }
        }
    }

    override fun onResponse(response: String){
        when (resType) {
            1 -> {
                // Content is shown before parsing, so the screen leaves its loading state even
                // when the JSON is malformed. Only JsonSyntaxException is caught.
                activity.showContent()
                Log.d("WeatherForecastActivity", "Received Response: $response")
                try {
                    val oneCallResponse: ThirtyDayForecastResponse =
                        Gson().fromJson(response, ThirtyDayForecastResponse::class.java)
                    Log.d("WeatherForecastActivity", oneCallResponse.toString())
                    activity.updateThirtyDayForecast(oneCallResponse)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    Log.e("WeatherForecastActivity", "JSON Parsing Error", e)
                }
            }

            // The shimmer placeholder in binding.l is stopped and hidden, and binding.i is shown,
            // before parsing, so a parse error still ends the loading state.
            2 -> {
                (activity.binding.l as ShimmerFrameLayout).stopShimmer()
                (activity.binding.l as
                        ShimmerFrameLayout).visibility = View.GONE
                (activity.binding.i as LinearLayout).visibility = View.VISIBLE
                Log.d("WeatherForecastActivity", "Received Response: $response")
                try {
                    val oneCallResponse: HourlyForecastResponse =
                        Gson().fromJson(
                            response, HourlyForecastResponse::class.java
                        )
                    Log.d("WeatherForecastActivity", oneCallResponse.toString())
                    activity.showHourlyForecast(oneCallResponse)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    Log.e("WeatherForecastActivity", "JSON Parsing Error", e)
                }
            }

            else -> {
                activity.showContent()
                Log.d("WeatherForecastActivity", "Received Response: $response")



                try {
                    val oneCallResponse: ThirtyDayForecastResponse =
                        Gson().fromJson(response, ThirtyDayForecastResponse::class.java)
                    Log.d("WeatherForecastActivity", oneCallResponse.toString())

                    // This path uses the same response class as the thirty-day path but hands the
                    // result to updateClimateForecast.
                    activity.updateClimateForecast(oneCallResponse)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    Log.e("WeatherForecastActivity", "JSON Parsing Error", e)
                }
            }
        }
    }
}
