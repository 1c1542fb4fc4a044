package app.location

import app.util.AppSettings
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

/**
 * Removes the first stored entry equal to location, persists the list, then updates the store on
 * the main thread.
 */
suspend fun removeLocationCoroutine(
    type: Type, location: SavedLocation, store: LocationStore
) {

    val entriesJson = AppSettings.preferences().savedLocationsJson()
    val mutable = Gson().fromJson<MutableList<SavedLocation>>(entriesJson, type)

    mutable.remove(location)

    AppSettings.storage().locationWriter().write(Gson().toJson(mutable))

    withContext(Dispatchers.Main) { store.updateLocations(mutable) }
}
