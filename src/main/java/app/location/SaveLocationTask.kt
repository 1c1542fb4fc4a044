/*
 * Runs as a coroutine body. It builds a reverse-geocoding URL from the fix and the language,
 * performs the call synchronously on the IO dispatcher, then moves to the UI thread with the
 * outcome. A 2xx body is parsed into AutoCompleteResponse, while any other status gives null. Both
 * the null result and any exception during the call end in UiErrorRunnable with 3.
 */
package app.location

import android.location.Location
import android.util.Log
import com.brirodex.roomtemp.location.ManualLocationActivity
import com.brirodex.roomtemp.model.AutoCompleteResponse
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * Looks up the place at a device fix; the first place found is then loaded and saved as the
 * current location (PredictionUpdateTask mode 1), and a failure resets the screen.
 */
class SaveLocationTask(
    private val location: Location,
    private val language: String,
    private val activity: ManualLocationActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val url = "https://api.mapbox.com/search/geocode/v6/reverse?longitude=${location.longitude}" +
            "&latitude=${location.latitude}&language=$language&access_token=YOUR_MAPBOX_ACCESS_TOKEN"
        // the access token is left out of the log
        Log.d("ManualLocationActivity", url.substringBefore("&access_token="))
        try {
            val response = withContext(Dispatchers.IO) {
                // use closes the response after reading, whatever the status.
                apiClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (response.code in 200..299) {
                        // A null body gives Gson null input and so a null result, which is then
                        // handled like a rejected status.
                        Gson().fromJson(response.body?.string(), AutoCompleteResponse::class.java)
                    } else null
                }
            }
            activity.runOnUiThread(
                if (response != null) PredictionUpdateTask(activity, response, 1) else UiErrorRunnable(activity, 3)
            )
        } catch (e: Exception) {
            Log.e("ManualLocationActivity", "Error in reverse geocoding", e)
            activity.runOnUiThread(UiErrorRunnable(activity, 3))
        }
    }
}
