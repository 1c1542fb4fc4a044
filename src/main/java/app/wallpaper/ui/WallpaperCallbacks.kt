package app.wallpaper.ui

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.android.volley.Response
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.brirodex.roomtemp.model.WallpaperResponse
import org.json.JSONException

/**
 * Handles activity results and volley responses for WallpaperFragment.
 */
class WallpaperCallbacks(private val fragment: WallpaperFragment) :
    ActivityResultCallback<ActivityResult>,
    Response.Listener<String> {

    /**
     * Only RESULT_OK with data is handled; a cancelled or empty result leaves isPremiumUser and
     * selectedImgUrl unchanged.
     */
    override fun onActivityResult(result: ActivityResult) {
        // Handle Result from PremiumActivity
        if (result.resultCode == Activity.RESULT_OK) {
            // There are no request codes
            result.data?.let { data ->
                val premiumUser = data.getBooleanExtra("PREMIUM_USER", false)
                // Stored even when false, so a result without PREMIUM_USER also clears an earlier
                // premium flag on the fragment.
                fragment.isPremiumUser = premiumUser
                if (premiumUser) {
                    // selectedImgUrl was set by the item-click handler before PremiumActivity was
                    // launched.
                    fragment.applyWallpaper(fragment.selectedImgUrl)
                }
            }
        }
    }

    override fun onResponse(response: String) {
        try {
            val listType = object : TypeToken<List<WallpaperResponse>>() {}.type
            // An empty body or a JSON null parses to null.
            val wallpapers: List<WallpaperResponse>? =
                Gson().fromJson(response, listType)

            // A null or empty list leaves the grid as it was and is not cached, because
            // displayWallpapers does the saving.
            if (!wallpapers.isNullOrEmpty()) {
                fragment.displayWallpapers(wallpapers)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            // Parse failures are only logged; nothing is cached, so the next onViewCreated fetches
            // again.
            Log.e("WallpaperFragment", "JSON Parsing Error", e)
        } catch (e: JsonParseException) {
            e.printStackTrace()
            Log.e("WallpaperFragment", "JSON Parsing Error", e)
        }
    }
}
