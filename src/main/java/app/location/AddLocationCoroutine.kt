/*
 * Appends a saved location to the JSON list stored under the SAVED_LOCATIONS_CODE_KEY preference,
 * writes the list back with Gson, then hands it to the store on the main thread.
 */
package app.location

import app.util.AppSettings
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

suspend fun addLocationCoroutine(
    type: Type, location: SavedLocation, store: LocationStore
) {

    val entriesJson = AppSettings.getInstance().preferences.getString("SAVED_LOCATIONS_CODE_KEY", null)
    // A missing or empty stored entry starts a fresh list.
    val mutable = if (!entriesJson.isNullOrEmpty())
        Gson().fromJson<MutableList<SavedLocation>>(entriesJson, type) else arrayListOf()

    mutable.add(location)

    AppSettings.getInstance().preferences.edit().putString("SAVED_LOCATIONS_CODE_KEY", Gson().toJson(mutable)).apply()

    withContext(Dispatchers.Main) { store.updateLocations(mutable) }
}
