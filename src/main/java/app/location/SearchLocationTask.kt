/*
 * Builds a forward place-search URL with the query URL-encoded as UTF-8 and autocomplete turned
 * on, then enqueues the call on apiClient without waiting. The coroutine returns at once, and
 * ListenerBridge gets the result on OkHttp's callback thread.
 */
package app.location

import android.util.Log
import com.brirodex.roomtemp.location.ManualLocationActivity
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import java.net.URLEncoder

/**
 * Asks the place search for places matching query; ListenerBridge hands the answer to the list.
 */
class SearchLocationTask(
    private val query: String,
    private val language: String,
    private val activity: ManualLocationActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Encoding keeps spaces or & in the query from splitting the parameters; for example, "New
        // York" becomes New+York.
        val url = "https://api.mapbox.com/search/geocode/v6/forward?q=${URLEncoder.encode(query, "UTF-8")}" +
            "&autocomplete=true&language=$language&access_token=YOUR_MAPBOX_ACCESS_TOKEN"
        // the access token is left out of the log
        Log.d("ManualLocationActivity", url.substringBefore("&access_token="))
        apiClient.newCall(Request.Builder().url(url).build()).enqueue(ListenerBridge(activity))
    }
}
