package app.location

import app.util.AppSettings
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

suspend fun insertLocationCoroutine(
    type: Type, location: SavedLocation, store: LocationStore
) {

    val entriesJson = AppSettings.preferences().savedLocationsJson()
    val mutable = if (!entriesJson.isNullOrEmpty())
        Gson().fromJson<MutableList<SavedLocation>>(entriesJson, type) else arrayListOf()

    // Only one "gps" entry is kept. Any existing one is dropped, and the new location always goes
    // first.
    mutable.removeIf { it.type == "gps" }
    mutable.add(0, location)

    AppSettings.storage().locationWriter().write(Gson().toJson(mutable))

    withContext(Dispatchers.Main) { store.updateLocations(mutable) }
}
