/*
 * Overwrites the stored location list with locations, keeping their order, then publishes the new
 * list to the store on the main thread.
 */
package app.location

import app.util.AppSettings
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

suspend fun replaceLocationsCoroutine(
    type: Type, locations: ArrayList<SavedLocation>, store: LocationStore
) {

    val entriesJson = AppSettings.getInstance().preferences.getString("SAVED_LOCATIONS_CODE_KEY", null)
    val mutable = if (!entriesJson.isNullOrEmpty())
        Gson().fromJson<MutableList<SavedLocation>>(entriesJson, type) else arrayListOf()

    // Clearing the parsed list means the earlier stored entries never reach the result; only
    // locations is saved.
    mutable.clear()
    mutable.addAll(locations)

    AppSettings.getInstance().preferences.edit().putString("SAVED_LOCATIONS_CODE_KEY", Gson().toJson(mutable)).apply()

    withContext(Dispatchers.Main) { store.updateLocations(mutable) }
}
