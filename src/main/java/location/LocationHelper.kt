/*
 * Reads the stored location JSON from the app's preferences and parses it with Gson into a
 * LocationModel.
 */
package location

import android.content.Context
import app.util.AppSettings
import app.widget.LocationModel
import com.google.gson.Gson

object LocationHelper {

    /** The location the program stored under location_coordinates, or null when none is stored. */
    @JvmStatic
    fun getLocation(context: Context): LocationModel? {
        val json = AppSettings.getInstance().preferences.getString("location_coordinates", null) ?: return null
        // Malformed JSON makes Gson throw JsonSyntaxException.
        return Gson().fromJson(json, LocationModel::class.java)
    }
}
