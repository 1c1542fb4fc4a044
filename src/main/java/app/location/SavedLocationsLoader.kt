/*
 * Reads and refreshes the list of saved places, stored as JSON under SAVED_LOCATIONS_CODE_KEY.
 * fetchLocations decodes it on the IO dispatcher. saveFetchedLocations maps each place through
 * loadWeather on IO, then hands the new list to replaceLocationsCoroutine together with the
 * activity's view model.
 */
package app.location

import app.util.AppSettings
import com.brirodex.roomtemp.location.ManualLocationActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// The saved places as stored, or null when none were saved yet.
suspend fun fetchLocations(activity: ManualLocationActivity): List<SavedLocation>? = withContext(Dispatchers.IO) {
    val entriesJson = AppSettings.getInstance().preferences.getString("SAVED_LOCATIONS_CODE_KEY", null)
    // An empty string counts as nothing saved, just like a missing key.
    if (entriesJson.isNullOrEmpty()) null
    else Gson().fromJson<List<SavedLocation>>(entriesJson, object : TypeToken<List<SavedLocation>>() {}.type)
}

// Refreshes the weather of each saved place (a place whose weather can't be loaded keeps its
// last one) and stores the list, which shows it.
suspend fun saveFetchedLocations(locations: List<SavedLocation>, activity: ManualLocationActivity) {
    val refreshed = withContext(Dispatchers.IO) {
        // mapTo keeps the order, and the places are loaded one after another.
        locations.mapTo(ArrayList()) { loadWeather(activity, it) ?: it }
    }
    val listType = object : TypeToken<List<SavedLocation>>() {}.type
    withContext(Dispatchers.IO) { replaceLocationsCoroutine(listType, refreshed, activity.viewModel) }
}
