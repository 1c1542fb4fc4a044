/*
 * Deletes the first stored entry equal to location, as List.remove does, then persists the list
 * and passes it to the store on the main thread.
 */
package app.location

import app.util.AppSettings
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

suspend fun removeLocationCoroutine(
    type: Type, location: SavedLocation, store: LocationStore
) {

    val entriesJson = AppSettings.getInstance().preferences.getString("SAVED_LOCATIONS_CODE_KEY", null)
    val mutable = Gson().fromJson<MutableList<SavedLocation>>(entriesJson, type)

    // If no entry is equal, the list is saved and published unchanged.
    mutable.remove(location)

    AppSettings.getInstance().preferences.edit().putString("SAVED_LOCATIONS_CODE_KEY", Gson().toJson(mutable)).apply()

    withContext(Dispatchers.Main) { store.updateLocations(mutable) }
}
