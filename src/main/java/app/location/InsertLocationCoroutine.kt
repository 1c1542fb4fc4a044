/*
 * Puts a location at the head of the stored JSON list after dropping every entry whose
 * locationType is "gps", persists the result, then updates the store on the main thread.
 */
package app.location

import app.util.AppSettings
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

suspend fun insertLocationCoroutine(
    type: Type, location: SavedLocation, store: LocationStore
) {

    val entriesJson = AppSettings.getInstance().preferences.getString("SAVED_LOCATIONS_CODE_KEY", null)
    val mutable = if (!entriesJson.isNullOrEmpty())
        Gson().fromJson<MutableList<SavedLocation>>(entriesJson, type) else arrayListOf()

    // For example, stored [A(gps), B] with new C gives [C, B].
    mutable.removeIf { it.locationType == "gps" }
    mutable.add(0, location)

    AppSettings.getInstance().preferences.edit().putString("SAVED_LOCATIONS_CODE_KEY", Gson().toJson(mutable)).apply()

    withContext(Dispatchers.Main) { store.updateLocations(mutable) }
}
