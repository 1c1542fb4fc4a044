/*
 * Rewrites the stored location list so that isSelected is true exactly for entries whose lat and
 * lng both equal those of location, and false for the rest. Unlike the sibling functions, it
 * persists without updating any store.
 */
package app.location

import app.util.AppSettings
import com.google.gson.Gson
import java.lang.reflect.Type

suspend fun markSelectedCoroutine(type: Type, location: SavedLocation) {
    val entriesJson = AppSettings.getInstance().preferences.getString("SAVED_LOCATIONS_CODE_KEY", null)
    val mutable = if (!entriesJson.isNullOrEmpty())
        Gson().fromJson<MutableList<SavedLocation>>(entriesJson, type) else arrayListOf()

    mutable.forEach { item2 ->
        item2.isSelected = item2.lat == location.lat && item2.lng == location.lng
    }

    AppSettings.getInstance().preferences.edit().putString("SAVED_LOCATIONS_CODE_KEY", Gson().toJson(mutable)).apply()
}
